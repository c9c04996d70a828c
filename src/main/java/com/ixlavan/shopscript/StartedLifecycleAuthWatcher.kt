/*
 * While the activity is STARTED, collects the authorization flag; when it becomes false, the
 * activity opens IntroActivity and finishes itself.
 */
package com.ixlavan.shopscript

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixlavan.shopscript.auth.IntroActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartedLifecycleAuthWatcher(private val activity: ShopScriptActivity) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.authModel.isAuthorized().collect {
                // В основе лежит флаг isAuthorized в authModel - он отслеживает, авторизован текущий WA аккаунт или нет
                if (!it) {
                    // Running in GlobalScope on the IO dispatcher means this handling is not
                    // cancelled when the activity finishes or the collection stops.
                    GlobalScope.launch(Dispatchers.IO) { activity.handleAuthStateChange() }
                    activity.startActivity(Intent(activity, IntroActivity::class.java))
                    activity.finish()
                }
            }
        }
    }
}
