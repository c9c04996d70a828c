/*
 * Connects an installation: a non-null throwable is rethrown, otherwise the authorization code is
 * posted to the connect route with a bearer token and the reply is parsed with Gson into an
 * Installation.
 */
package com.ixlavan.oauth

import com.ixlavan.waid.Installation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readText
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import kotlin.jvm.internal.Ref

// Posts the authorization code to connect the installation and parses the returned installation
internal class ConnectInstallationRecovery(
        private val response: Ref.ObjectRef<HttpResponse>,
        private val client: WAIDClient,
        private val code: String
) : suspend (String, Throwable?) -> Installation {
    override suspend operator fun invoke(accessToken: String, throwable: Throwable?): Installation {
        // Rethrowing here means no request is sent when a failure is passed in.
        if (throwable != null) throw throwable

        val httpClient = client.client
        val route = StringBuilder().run {
            append(client.waidHost)
            append("/id/api/v1/installation/connect/")
            this
        }.toString()
        // The authorization code is the only field of the JSON body (the headers set JSON).
        val body = mapOf("code" to code)
        val thisPost = HttpRequestBuilder().apply {
            // Whatever this sets is overwritten by takeFrom below with the full route, such as the
            // host followed by /id/api/v1/installation/connect/.
            url("http", "localhost", 0, "/")
            this.method = HttpMethod.Post
            this.body = EmptyContent
            this.url.takeFrom(route)

            headers(ConnectInstallationHeaders(this, accessToken))
            // The code map replaces the empty body only after the headers, including the JSON
            // content type, are applied.
            this.body = body
        }
        HttpStatement(thisPost, httpClient).execute().run {
            // The response is stored before its text is read, so it stays in the shared reference
            // even if reading or parsing throws.
            response.element = this
            return this@ConnectInstallationRecovery.client.gson.fromJson(readText(), ConnectInstallationType().type)
        }
    }
}
