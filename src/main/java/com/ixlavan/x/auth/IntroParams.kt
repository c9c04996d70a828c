package com.ixlavan.x.auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.ixlavan.x.common.XComponentProvider
import org.koin.java.KoinJavaComponent

/** The action of the intent that opens the main screen once the intro is signed in. */
const val ACTION_POST_INTRO = "com.ixlavan.x.auth.action.POST_INTRO"

// The extras of an "update_post_auth" intent, which adds a slide: its title and description, as
// text or as a string resource, its image and its background colour.
const val PARAM_TITLE = "title"
const val PARAM_TITLE_RES = "title_res"
const val PARAM_DESC = "description"
const val PARAM_DESC_RES = "description_res"
const val PARAM_ICON_RES = "icon_res"
const val PARAM_BG_COLOR = "bg_color"

/** A resource id that must be given: 0 fails with [message]. */
internal inline fun Int.expect(message: () -> String): Int {
    require(this != 0, message)
    return this
}

/** The host app's main activity, as its application declares it (XComponentProvider.mainActivityClass). */
internal class Main(private val context: Context, private val activityClass: Class<out Activity>) {
    fun instantiate(configure: Intent.() -> Unit): Intent = Intent(context, activityClass).apply(configure)
}

/** The entries that the host app declares for this library. */
internal object RawResources {
    inline fun <reified T> find(): T? = find(T::class.java)

    fun <T> find(type: Class<T>): T? {
        val application = KoinJavaComponent.get<Application>(Application::class.java)
        val main = (application as? XComponentProvider)?.let { Main(application, it.mainActivityClass()) }
        return if (type == Main::class.java) type.cast(main) else null
    }
}
