package com.ixlavan.oauth

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlavan.api.Response
import com.ixlavan.waid.UserInfo
import com.ixlavan.x.common.CloudSignup
import com.ixlavan.x.common.CloudSignupResponseExt
import com.ixlavan.x.common.MergeCodeResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

class WAIDClient(
    private val client: HttpClient,
    private val gson: Gson,
    private val waidHost: String,
    private val authenticator: WAIDAuthenticator,
) {

    suspend fun requestMergeCode(): Response<MergeCodeResponse> = Response.wrap {
        doGet<MergeCodeResponse>("$waidHost/id/api/v1/login/merge-code/")
    }

    suspend fun getUserInfo(url: String): Response<UserInfo> = Response.wrap {
        doGet<UserInfo>(url)
    }

    suspend fun postCloudSignUp(build: (CloudSignup.Builder) -> Unit): Response<CloudSignupResponseExt> = Response.wrap {
        authenticator.withAccessToken { accessToken, exception ->
            if (exception != null) throw exception
            client.post<CloudSignupResponseExt>("$waidHost/id/api/v1/cloud/signup/") {
                headers {
                    contentType(ContentType.Application.Json)
                    append(HttpHeaders.Authorization, "Bearer $accessToken")
                }
                contentType(ContentType.Application.Json)
                body = CloudSignup(build)
            }
        }
    }

    // Authorized GET request whose JSON body is parsed into T with Gson
    private suspend inline fun <reified T> doGet(url: String): T {
        // Declared outside the try so the finally block can reach it.
        var response: HttpResponse? = null
        try {
            return authenticator.withAccessToken { accessToken, exception ->
                if (exception != null) throw exception
                response = client.get<HttpResponse>(url) {
                    headers {
                        contentType(ContentType.Application.Json)
                        append(HttpHeaders.Authorization, "Bearer $accessToken")
                    }
                }
                // The anonymous TypeToken keeps the reified T's generic arguments, so Gson can
                // build types such as List<X> instead of erasing them.
                gson.fromJson<T>(response!!.readText(), object : TypeToken<T>() {}.type)
            }
        } finally {
            // Runs even when reading or parsing throws, so a fetched response is always completed;
            // null means the request was never made.
            (response?.coroutineContext?.get(Job) as? CompletableJob)?.complete()
        }
    }
}
