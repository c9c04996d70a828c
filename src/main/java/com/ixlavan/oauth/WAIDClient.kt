/*
 * Makes authorized HTTP calls to the WAID host's id/api/v1 endpoints and returns the parsed
 * replies. Each call asks the authenticator's withAccessToken for an access token, or for the
 * error that kept one from being had, and either rethrows that error or sends the token. Every
 * public call except getInstallations gives back a Response built by Response.wrap or
 * Response.withCatching. The private request helper shares a Ref.ObjectRef response holder with
 * the call it runs, so a failure is rebuilt from whatever response was stored there. The userpic
 * calls then fetch the profile again, but only after success.
 */
package com.ixlavan.oauth

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlavan.api.ApiModuleInfo
import com.ixlavan.api.IxlavanException
import com.ixlavan.api.Response
import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.waid.Installation
import com.ixlavan.waid.UpdateUserInfo
import com.ixlavan.waid.UserInfo
import com.ixlavan.x.common.CloudRenameRequest
import com.ixlavan.x.common.CloudSignup
import com.ixlavan.x.common.CloudSubscriptionExtendRequest
import com.ixlavan.x.common.MergeCodeResponse
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.waid.CloudSignupResponse as CloudSignupResponseExt
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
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
import kotlin.jvm.internal.Ref

/** The WAID client's authenticator: the signed-in account (OAuthHelper). */
typealias WAIDAuthenticator = IxlavanAuthInterface

/** Runs [block] with a fresh access token, or with the error that kept one from being had. */
suspend fun <T> WAIDAuthenticator.withAccessToken(block: suspend (accessToken: String, error: Throwable?) -> T): T =
    withFreshAccessToken(WithFreshAccessTokenTask { accessToken, error -> block(accessToken.orEmpty(), error) })

/**
 * The account's API on the WAID host: the user's profile and userpic, the account's installations,
 * cloud installations, licences and merge codes.
 */
class WAIDClient(
    internal val client: HttpClient,
    internal val gson: Gson,
    internal val waidHost: String,
    private val authenticator: WAIDAuthenticator,
) : WAIDClientInterface, ApiModuleInfo {

    override val urlBase: String
        get() = waidHost

    override val appName = "waid"

    override suspend fun requestMergeCode(): Response<MergeCodeResponse> = Response.wrap {
        doGet<MergeCodeResponse>("$waidHost/id/api/v1/login/merge-code/")
    }

    // This overload fetches the profile from any URL the caller gives; the no-argument version
    // below passes the fixed user endpoint.
    suspend fun getUserInfo(url: String): Response<UserInfo> = Response.wrap {
        doGet<UserInfo>(url)
    }

    override suspend fun getUserInfo(): Response<UserInfo> = getUserInfo("$waidHost/id/api/v1/user/")

    override suspend fun updateUserInfo(info: UpdateUserInfo): Response<UserInfo> {
        // The same holder goes to UserInfoPatch and to request, whose catch passes it to the error
        // builder, so a response stored by the patch is visible on failure.
        val response = Ref.ObjectRef<HttpResponse?>()
        return Response.wrap { request(response, UserInfoPatch(response, this, "$waidHost/id/api/v1/user/", info)) }
    }

    override suspend fun updateUserpic(imageData: ByteArray): Response<UserInfo> {
        val response = Ref.ObjectRef<HttpResponse>()
        val upload = UpdateUserpicHandler(response, this, "$waidHost/id/api/v1/user/userpic/", imageData)
        // then runs getUserInfo only when the upload's Response is not a Failure; a Failure is
        // returned unchanged, so a success yields the refreshed profile.
        return Response.wrap { request(response) { accessToken, error -> upload(accessToken, error) } }.then { getUserInfo() }
    }

    override suspend fun deleteUserpic(): Response<UserInfo> {
        val response = Ref.ObjectRef<HttpResponse>()
        return Response.wrap {
            request(response) { accessToken, error ->
                if (error != null) throw error
                // The String body of the delete is discarded; the result comes from the
                // getUserInfo chained below. Nothing here stores into response, so the error
                // builder sees the holder as created.
                client.delete<String>("$waidHost/id/api/v1/user/userpic/") { headers(DeleteUserpicHeaders(accessToken)) }
            }
        }.then { getUserInfo() }
    }

    override suspend fun getInstallations(): List<Installation> {
        val response = Ref.ObjectRef<HttpResponse>()
        // Not wrapped in a Response, so a failure reaches the caller as the IxlavanException
        // thrown by request.
        return request(response, WAIDClientGetInstallationsDoGet(response, this, "$waidHost/id/api/v1/installations/"))
    }

    /** Connects the installation whose QR code or connect code is [slug], with [token] if given. */
    override suspend fun connectInstallation(slug: String, token: String?): Response<Installation> {
        val response = Ref.ObjectRef<HttpResponse>()
        val connect = ConnectInstallationRecovery(response, this, slug)
        return Response.wrap {
            // A given token replaces the account's token and the authenticator's error is passed
            // as null. For example, token "abc" leads to connect("abc", null) even if the refresh
            // failed.
            request(response) { accessToken, error -> if (token != null) connect(token, null) else connect(accessToken, error) }
        }
    }

    override suspend fun postCloudSignUp(build: CloudSignup.Builder.() -> Unit): Response<CloudSignupResponseExt> = Response.wrap {
        // Calls the authenticator directly rather than through request, so a failure reaches
        // Response.wrap as the original exception, not an IxlavanException.
        authenticator.withAccessToken { accessToken, exception ->
            if (exception != null) throw exception
            client.post<CloudSignupResponseExt>("$waidHost/id/api/v1/cloud/signup/") {
                headers {
                    contentType(ContentType.Application.Json)
                    append(HttpHeaders.Authorization, "Bearer $accessToken")
                }
                contentType(ContentType.Application.Json)
                // The caller's lambda configures a new Builder on each call, and CloudSignup is
                // built from it.
                body = CloudSignup(CloudSignup.Builder().apply(build))
            }
        }
    }

    override suspend fun forceLicense(installationId: String, slug: String): Response<String> {
        val response = Ref.ObjectRef<HttpResponse>()
        return Response.wrap {
            // The installation id and slug go to the POST handler together with the license/force
            // URL and the shared response holder.
            request(response, WAIDClientForceLicenseDoPost(response, this, "$waidHost/id/api/v1/license/force/", installationId, slug))
        }
    }

    // doPost sends the request as JSON with a Bearer token and parses the body with gson
    override suspend fun cloudRename(request: CloudRenameRequest): Response<String> =
        Response.withCatching {
            doPost<String>("$waidHost/id/api/v1/cloud/rename/", request)
        }

    override suspend fun cloudSubscriptionExtend(request: CloudSubscriptionExtendRequest): Response<String> =
        Response.withCatching {
            doPost<String>("$waidHost/id/api/v1/cloud/extend/", request)
        }

    // Runs an authorized call; its failure becomes an IxlavanException with the HTTP response it got
    private suspend fun <T> request(response: Ref.ObjectRef<out HttpResponse?>, call: suspend (String, Throwable?) -> T): T =
        try {
            authenticator.withAccessToken(call)
        } catch (e: Throwable) {
            // Any Throwable is wrapped, including the token error that a call rethrows; the
            // holder's element is still null if the call failed before a response was stored.
            throw IxlavanException(ConnectInstallationErrorBuilder(this, response, e))
        }

    // Short-circuits on Failure so the next request is never sent after a failed one.
    private suspend fun <T> Response<*>.then(next: suspend () -> Response<T>): Response<T> =
        if (this is Response.Failure) this else next()

    // Authorized GET request whose JSON body is parsed into T with Gson
    private suspend inline fun <reified T> doGet(url: String): T {
        // Declared outside the lambda so the finally block can complete the response's Job, when
        // it is a CompletableJob, whether parsing succeeded or threw.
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
                // The anonymous TypeToken subclass keeps the reified T's full generic type, so
                // Gson can build, for example, a List of a model instead of an erased raw list.
                gson.fromJson<T>(response!!.readText(), object : TypeToken<T>() {}.type)
            }
        } finally {
            (response?.coroutineContext?.get(Job) as? CompletableJob)?.complete()
        }
    }

    // Authorized POST of body as JSON; the reply is parsed into T with Gson
    private suspend inline fun <reified T> doPost(url: String, body: Any): T {
        val response = Ref.ObjectRef<HttpResponse>()
        return request(response) { accessToken, exception ->
            if (exception != null) throw exception
            // Stored before the body is read, so if readText or Gson fails, the error that request
            // builds carries this response.
            response.element = client.post<HttpResponse>(url) {
                headers(AuthorizationHeaderBlock(this, accessToken))
                // this.body is the request builder's body, set to the method's body parameter of
                // the same name.
                this.body = body
            }
            gson.fromJson<T>(response.element.readText(), object : TypeToken<T>() {}.type)
        }
    }
}
