package com.ixlavan.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixlavan.oauth.OAuthHelper
import org.koin.java.KoinJavaComponent
import java.util.UUID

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
        val state = UUID.randomUUID().toString()
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_STATE, state).apply()
        val uri = Uri.parse(configuration.authEndpoint).buildUpon()
            .appendQueryParameter("client_id", configuration.clientId)
            .appendQueryParameter("redirect_uri", configuration.callbackUri)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", configuration.scope.joinToString(" "))
            .appendQueryParameter("state", state)
            .build()
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Finishes the sign-in when [intent] is the callback; any other intent is left alone.
     */
    fun handleIntent(intent: Intent) {
        val uri = intent.data ?: return
        if (!uri.toString().startsWith(ixlavanAuthConfiguration.callbackUri)) return
        val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val expectedState = prefs.getString(KEY_STATE, null)
        prefs.edit().remove(KEY_STATE).apply()
        if (expectedState == null || uri.getQueryParameter("state") != expectedState) return
        authService.signIn(OAuthHelper.CodeResponse(uri.getQueryParameter("code"), uri.getQueryParameter("error")))
    }

    private companion object {
        const val PREFS_NAME = "ixlavan_auth_helper"
        const val KEY_STATE = "pending_state"
    }
}
