package com.ixlavan.auth

import com.ixlavan.oauth.OAuthHelper
import org.koin.java.KoinJavaComponent

/**
 * The sign-in service of the app; OAuthHelper is the one object behind all its names.
 */
typealias IxlavanAuthService = OAuthHelper

/**
 * How the app signs in to its account: the app's client ID, this device's ID, the authorization
 * and token endpoints, the URI the browser returns to and the scopes asked for.
 */
class IxlavanAuthConfiguration {
    var clientId: String = ""
    var deviceId: String = ""
    var authEndpoint: String = ""
    var tokenEndpoint: String = ""
    var callbackUri: String = ""
    var scope: Set<String> = emptySet()
}

/** The configuration that the app gave at start (ShopScriptApplication.onCreate). */
var ixlavanAuthConfiguration = IxlavanAuthConfiguration()
    private set

fun configureIxlavanAuth(configure: IxlavanAuthConfiguration.() -> Unit) {
    ixlavanAuthConfiguration = IxlavanAuthConfiguration().apply(configure)
}

/**
 * Runs [block] with a fresh access token of the account the app is signed in to; the error that
 * kept one from being had is thrown.
 */
suspend fun <T> withFreshAccessToken(block: suspend (accessToken: String) -> T): T =
    KoinJavaComponent.get<IxlavanAuthInterface>(IxlavanAuthInterface::class.java)
        .withFreshAccessToken(object : AccessTokenTask<T> {
            override suspend fun apply(accessToken: String?, error: Throwable?): T {
                if (error != null) throw error
                return block(accessToken!!)
            }
        })
