/*
 * Turns the app's OAuthHelper sign-in state into AppAuth AuthState objects and passes them to
 * registered observers. Each observer owns one coroutine on the main scope that collects the
 * helper's state flow. Observing again replaces that coroutine, and removing the observer cancels
 * it. The conversion builds a refresh-token request and response from the configured endpoints, so
 * the AppAuth state carries the same tokens and expiry.
 */
package com.ixlavan.auth

import android.content.Context
import android.net.Uri
import com.ixlavan.oauth.OAuthHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.koin.java.KoinJavaComponent

/**
 * The sign-in state in AppAuth's form, for screens that observe it.
 */
class IxlavanAuthStateStore private constructor() {

    interface Observer {
        fun onAuthStateChange(authState: AuthState)
    }

    private val authService: IxlavanAuthService by KoinJavaComponent.inject(IxlavanAuthService::class.java)
    /**
     * Holds each observer's collecting job so removeObserver can cancel it; as a map, it registers
     * an observer only once.
     */
    private val observers = mutableMapOf<Observer, Job>()

    /** The observer gets the current state at once and then every change, on the main thread. */
    fun observe(observer: Observer) {
        // Cancels any earlier collection for this observer so it is not told of each change twice.
        removeObserver(observer)
        observers[observer] = MainScope().launch {
            authService.authStateFlow.collect { observer.onAuthStateChange(it.toAuthState()) }
        }
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)?.cancel()
    }

    private fun OAuthHelper.AuthState.toAuthState(): AuthState {
        val configuration = ixlavanAuthConfiguration
        val service = AuthorizationServiceConfiguration(Uri.parse(configuration.authEndpoint), Uri.parse(configuration.tokenEndpoint))
        val state = this // inside apply, isAuthorized and the tokens would be AppAuth's own (still empty)
        return AuthState(service).apply {
            // A signed-out state is left with the endpoints and no tokens.
            if (state.isAuthorized) {
                val request = TokenRequest.Builder(service, configuration.clientId)
                    .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken(state.refreshToken).build()
                update(TokenResponse.Builder(request).setAccessToken(state.accessToken).setRefreshToken(state.refreshToken)
                    .setAccessTokenExpirationTime(state.expiresAt).build(), null)
            }
        }
    }

    companion object {
        private val instance by lazy { IxlavanAuthStateStore() }

        fun getInstance(context: Context): IxlavanAuthStateStore = instance
    }
}
