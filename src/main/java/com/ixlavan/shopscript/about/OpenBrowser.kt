/*
 * Opens a link through an ACTION_VIEW intent, so the system picks the app to show it.
 */
package com.ixlavan.shopscript.about

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens [url] in the browser. */
internal fun Fragment.openBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
