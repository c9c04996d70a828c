/*
 * Downloads a userpic into a local file and returns without touching the file when the status is
 * not a success.
 */
package com.ixlavan.waid

import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.File

suspend fun WAIDClient.downloadUserpic(userpicUrl: String, file: File) {
    val response: HttpResponse = http.request {
        url(userpicUrl)
        method = HttpMethod.Get
    }

    if (!response.status.isSuccess()) {
        return
    }

    if (file.exists()) {
        file.delete()
    }

    file.outputStream().use {
        // Copies the response bytes into the file, and use closes the stream even if copying
        // fails.
        response.content.copyTo(it)
    }
}
