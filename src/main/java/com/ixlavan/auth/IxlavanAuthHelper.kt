package com.ixlavan.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ixlavan.oauth.OAuthHelper
import org.koin.java.KoinJavaComponent

/**
 * Browser sign-in: [signIn] opens the account's authorization page, and the page sends the browser
 * back to the callback URI with a code, which [handleIntent] turns into the signed-in state.
 */
class IxlavanAuthHelper(private val activity: Activity) {

    private val authService: IxlavanAuthService by KoinJavaComponent.inject(IxlavanAuthService::class.java)

    /**
     * [activityClass] is the activity that gets the callback intent; the manifest routes the
     * callback URI to it.
     */
    fun signIn(activityClass: Class<out Activity>) {
        val configuration = ixlavanAuthConfiguration
        val uri = Uri.parse(configuration.authEndpoint).buildUpon()
            .appendQueryParameter("client_id", configuration.clientId)
            .appendQueryParameter("redirect_uri", configuration.callbackUri)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", configuration.scope.joinToString(" "))
            .build()
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Finishes the sign-in when [intent] is the callback; any other intent is left alone.
     */
    fun handleIntent(intent: Intent) {
        val uri = intent.data ?: return
        if (!uri.toString().startsWith(ixlavanAuthConfiguration.callbackUri)) return
        authService.signIn(OAuthHelper.CodeResponse(uri.getQueryParameter("code"), uri.getQueryParameter("error")))
    }
}
