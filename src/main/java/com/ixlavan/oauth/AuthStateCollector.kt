/*
 * Collects the helper's auth-state flow, serializes each emitted state to JSON with Gson and
 * commits it synchronously to shared preferences under one fixed key.
 */
package com.ixlavan.oauth

import android.util.Log
import androidx.core.content.edit

internal suspend fun collectAuthState(helper: OAuthHelper) {
    helper._authStateFlow.collect { authState: OAuthHelper.AuthState ->
        Log.d("com.ixlavan.oauth", "Persisting auth state.")
        val json = helper.gson.toJson(authState)
        helper.prefs.edit(commit = true) {
            putString("waid_auth_state_shopscript", json)
        }
    }
}
