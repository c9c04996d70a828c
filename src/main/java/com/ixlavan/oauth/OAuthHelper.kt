package com.ixlavan.oauth

import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.ApiModuleInfo
import com.ixlavan.api.IxlavanException
import com.ixlavan.api.Response
import com.ixlavan.auth.AccessTokenTask
import com.ixlavan.auth.IxlavanAuthInterface
import com.ixlavan.auth.ixlavanAuthConfiguration
import com.ixlavan.x.common.OAuthInterface
import io.ktor.client.HttpClient
import io.ktor.client.features.ClientRequestException
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The app's sign-in to its account: holds the account's tokens as [AuthState] and keeps them in
 * [prefs], signs in with a code from the browser, a phone or a QR code, refreshes the access token
 * when it runs out and gets the per-installation API codes. A refresh that the server refuses signs
 * out and fails with [RefreshTokenException].
 */
class OAuthHelper(
    private val deviceId: String,
    private val scopes: List<String>,
    val httpClient: HttpClient,
    val prefs: SharedPreferences,
    val gson: Gson,
    private val scope: CoroutineScope,
) : com.ixlavan.api.WAIDAuthenticator, IxlavanAuthInterface, OAuthInterface, ApiModuleInfo {

    /** The tokens of the signed-in account; without an access token the app is signed out. */
    data class AuthState(
        val accessToken: String? = null,
        val refreshToken: String? = null,
        /** When the access token runs out, in ms since the epoch. */
        val expiresAt: Long = 0,
    ) {
        val isAuthorized: Boolean
            get() = accessToken != null
    }

    /** What the authorization page sent back: a code, or the error that ended the sign-in. */
    class CodeResponse(val code: String?, val error: String?)

    class TokenResponse(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("refresh_token") val refreshToken: String?,
        @SerializedName("expires_in") val expiresIn: Long,
    )

    internal val _authStateFlow = MutableStateFlow(
        prefs.getString(AUTH_STATE_KEY, null)?.let { gson.fromJson(it, AuthState::class.java) } ?: AuthState()
    )
    val authStateFlow: StateFlow<AuthState> = _authStateFlow

    private val refreshLock = Mutex()

    /** The account server, where the configured endpoints are. */
    override val urlBase: String
        get() = ixlavanAuthConfiguration.tokenEndpoint.substringBefore("/id/")

    override val appName = "waid"

    init {
        scope.launch { collectAuthState(this@OAuthHelper) }
    }

    /** Exchanges the code that the authorization page gave for the account's tokens. */
    fun signIn(response: CodeResponse): Job = scope.launch {
        val configuration = ixlavanAuthConfiguration
        try {
            authorize(requestToken(configuration.tokenEndpoint,
                "client_id" to configuration.clientId, "grant_type" to "authorization_code",
                "code" to (response.code ?: throw IllegalArgumentException(response.error)),
                "redirect_uri" to configuration.callbackUri))
        } catch (e: Exception) {
            Log.w(TAG, "Sign-in failed", e)
        }
    }

    /** Signs out of the app; with [waAccount] the account's session on the server ends too. */
    fun signOut(waAccount: Boolean): Job = scope.launch {
        if (waAccount) {
            withFreshAccessToken(WithFreshAccessTokenTask { accessToken, _ ->
                if (accessToken != null) com.ixlavan.waid.WAIDClient.signOut(httpClient, urlBase, accessToken)
            })
        }
        _authStateFlow.value = AuthState()
    }

    override suspend fun <R> withFreshAccessToken(task: AccessTokenTask<R>): R {
        val accessToken = try {
            freshAccessToken()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return task.apply(null, e)
        }
        return task.apply(accessToken, null)
    }

    private suspend fun freshAccessToken(): String {
        refreshLock.lock()
        try {
            val state = _authStateFlow.value
            if (!state.isAuthorized) throw RefreshTokenException()
            if (System.currentTimeMillis() < state.expiresAt - EXPIRY_MARGIN_MS) return state.accessToken!!
            var refused: ClientRequestException? = null
            if (state.refreshToken != null) {
                try {
                    return authorize(requestToken(ixlavanAuthConfiguration.tokenEndpoint,
                        "client_id" to ixlavanAuthConfiguration.clientId, "grant_type" to "refresh_token",
                        "refresh_token" to state.refreshToken))
                } catch (e: ClientRequestException) {
                    refused = e
                }
            }
            // the server refused the refresh token, or there is none: the account must sign in again
            _authStateFlow.value = AuthState()
            throw RefreshTokenException().apply { initCause(refused) }
        } finally {
            refreshLock.unlock()
        }
    }

    override suspend fun getInstallationApiAuthCodes(installationIds: Set<String>): Response<Map<String, String>> =
        try {
            Response.success(withFreshAccessToken(InstallationCodesTask(this, installationIds)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Response.failure(IxlavanException(InstallationAuthFailure(this, e)))
        }

    /** Signs in with a one-time code (such as a phone's sign-in code) given to [clientId]. */
    override suspend fun <R> headlessToken(clientId: String, code: String, block: (String, TokenResponse) -> R): R {
        val token = requestToken("$urlBase/id/oauth2/auth/headless/token/",
            "client_id" to clientId, "code" to code, "scope" to scopes.joinToString(","))
        return block(authorize(token), token)
    }

    /** A code with which the app at [redirectUri] gets a token of this account for [permission]. */
    override suspend fun requestAuthCode(redirectUri: String, permission: String): Uri =
        withFreshAccessToken(WithFreshAccessTokenTask { accessToken, error ->
            if (error != null) throw error
            Uri.parse(httpClient.post<String>(ixlavanAuthConfiguration.authEndpoint) {
                header(HttpHeaders.Authorization, "Bearer $accessToken")
                body = FormDataContent(Parameters.build {
                    append("client_id", ixlavanAuthConfiguration.clientId)
                    append("redirect_uri", redirectUri)
                    append("response_type", "code")
                    append("scope", permission)
                })
            })
        })

    /** Signs in with the code of a QR code that a signed-in device shows (its merge code). */
    override suspend fun qrToken(state: String): String =
        authorize(requestToken("$urlBase/id/oauth2/auth/qr/token/",
            "client_id" to ixlavanAuthConfiguration.clientId, "state" to state, "scope" to scopes.joinToString(",")))

    private suspend fun requestToken(url: String, vararg parameters: Pair<String, String>): TokenResponse =
        httpClient.post(url) {
            body = FormDataContent(Parameters.build {
                parameters.forEach { (name, value) -> append(name, value) }
                append("device_id", deviceId)
            })
        }

    private fun authorize(token: TokenResponse): String {
        _authStateFlow.value = AuthState(token.accessToken, token.refreshToken ?: _authStateFlow.value.refreshToken,
            System.currentTimeMillis() + token.expiresIn * 1000)
        return token.accessToken
    }

    companion object {
        private const val TAG = "com.ixlavan.oauth"
        private const val AUTH_STATE_KEY = "waid_auth_state_shopscript"
        // a token this close to its end is refreshed before use
        private const val EXPIRY_MARGIN_MS = 60_000L
    }
}
