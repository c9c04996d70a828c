package com.ixlavan.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import java.nio.charset.Charset
import java.util.concurrent.CancellationException

/**
 * ## Base class for all API modules.
 *
 * Provides functionality common to all API modules, such as JSON deserialization, handling of OAuth2 access tokens,
 * error handling and mapping.
 *
 * @param config client configuration providing the HTTP client, JSON deserializer, token cache, scope and client ID.
 * @param installation the Ixlavan installation this module works with.
 * @param waidAuthenticator WAID authenticator, required to obtain authorization codes.
 */
public abstract class ApiModule(
        config: ApiClientConfiguration,
        installation: Installation,
        val waidAuthenticator: WAIDAuthenticator
): ApiModuleInfo {
    val client: HttpClient = config.httpClient
    val gson: Gson = config.gson
    val tokenCache = config.tokenCache
    val scope = config.scope
    val installationId = installation.id
    override val urlBase = installation.urlBase

    // All elements of [scope] as a single OAuth2 scopes string.
    val joinedScope = scope.joinToString(",")

    val clientId = config.clientId

    /**
     * Obtains an access token by mapping an OAuth2 authorization code to said token.
     *
     * Authorization code to act on behalf of an installation can be obtained with
     * [WAIDAuthenticator.getInstallationApiAuthCodes]. The obtained token is stored in the token cache.
     *
     * Any errors creating, submitting or parsing the request are thrown as [IxlavanException]s.
     *
     * @param baseUrl URL base of the Ixlavan installation.
     * @param authCode authorization code provided by [WAIDAuthenticator.getInstallationApiAuthCodes].
     *
     * @return the obtained [AccessToken].
     */
    public final suspend fun getToken (
            baseUrl: String,
            authCode: String
    ): AccessToken {
        // Declared outside the try so the catch can attach whatever response arrived; null there
        // means no response was received, reported as "connection_failed".
        var response: HttpResponse? = null
        try {
            response =
                client.post<HttpResponse>("${baseUrl}/api.php/token-headless") {
                    accept(ContentType.Application.Json)

                    body = MultiPartFormDataContent(
                            formData {
                                append("code", authCode)
                                append("scope", joinedScope)
                                append("client_id", clientId)
                            })
                }

            val token: AccessToken = response.parse(object : TypeToken<AccessToken>() {})

            // An error reported in the token payload is forwarded to the consumer as an exception.
            if (token.error != null) {
                // Thrown inside the try, so the catch below wraps it again in a new
                // IxlavanException, with this one as the cause.
                throw IxlavanException {
                    withApiModule(this@ApiModule)
                    withHttpResponse(response!!)
                }
            }

            // Cached under the given baseUrl and joinedScope. The no-argument getToken() looks up
            // urlBase, so it only finds this token when baseUrl equals urlBase.
            tokenCache.set(baseUrl, joinedScope, token)
            return token
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw IxlavanException {
                withApiModule(this@ApiModule)
                val failedResponse = response
                if (failedResponse != null) {
                    withHttpResponse(failedResponse)
                } else {
                    ixlavanCode = "connection_failed"
                    ixlavanMessage = "Connection failed"
                }
                withCause(e)
            }
        }
    }

    /**
     * Returns an access token for the current [urlBase] and scope.
     *
     * A cached token is returned if there is one. Otherwise a cached authorization code is used, or a new one is
     * requested with [WAIDAuthenticator.getInstallationApiAuthCodes], and mapped to a new token.
     *
     * @return the [AccessToken].
     */
    /** The token, or null where none can be had (no code for this installation, the server refuses). */
    public suspend fun getTokenOrNull(): AccessToken? = try {
        getToken()
    } catch (e: IxlavanException) {
        null
    }

    public final suspend fun getToken (): AccessToken {
        val cachedToken = tokenCache.get(urlBase, joinedScope)
        if (cachedToken != null) {
            return cachedToken
        }

        // Authorization codes are cached per installation ID, so a stored code is reused before
        // WAID is asked for a new one.
        var authCode = tokenCache.getAuthCode(installationId)
        if (authCode == null) {
            val response = waidAuthenticator.getInstallationApiAuthCodes(setOf(installationId))
            if (response is Response.Failure) {
                throw response.getFailureCause()
            }
            // Null when the success map has no entry for this installation; only a non-null code
            // is cached, and null ends in the exception below.
            authCode = response.getSuccess()[installationId]
            if (authCode != null) {
                tokenCache.setAuthCode(installationId, authCode)
            }
            if (authCode == null) {
                throw IxlavanException {
                    withApiModule(this@ApiModule)
                    ixlavanMessage = "Failed to obtain authorization code"
                }
            }
        }

        return getToken(urlBase, authCode)
    }

    /**
     * Configures an already created HttpRequestBuilder instance for API requests: adds the access token and
     * requests a JSON response.
     *
     * Override if you have special configuration needs.
     */
    protected open suspend fun configureRequest(requestBuilder: HttpRequestBuilder) {
        // May run the whole token flow, including network calls, before the request is sent. Runs
        // after the caller's block, so access_token is added after the caller's own parameters.
        requestBuilder.parameter("access_token", this.getToken().token)
        requestBuilder.accept(ContentType.Application.Json)
    }

    /**
     * Parses a Ixlavan API response.
     *
     * @return Unmarshalled object.
     *
     * @throws [IxlavanException] if HTTP status indicates error or JSON unmarshalling fails.
     */
    suspend fun <R> HttpResponse.parse(tt: TypeToken<R>): R {
        // Only status 400 and above counts as an error here; any lower status goes on to JSON
        // parsing.
        if (status.value >= 400) {
            throw IxlavanException {
                withApiModule(this@ApiModule)
                withHttpResponse(this@parse)
            }
        }
        // The body is always decoded as UTF-8, whatever charset the response declares.
        val response: String = this.readText(Charset.forName("UTF8"))

        try {
            // Any Gson failure, including malformed JSON, is rethrown as a IxlavanException with
            // the Gson error as its cause.
            return gson.fromJson(response, tt.getType())
        } catch (e: Throwable) {
            throw IxlavanException {
                withApiModule(this@ApiModule)
                withHttpResponse(this@parse)
                withCause(e)
            }
        }
    }

    /**
     * Builds a request with [block], configures it with [configureRequest] and executes it.
     */
    suspend fun performRequest(block: HttpRequestBuilder.() -> Unit): HttpResponse {
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.block()
        // Runs after the caller's block, so these settings are added last.
        configureRequest(requestBuilder)
        return client.request<HttpResponse>(requestBuilder)
    }
}
