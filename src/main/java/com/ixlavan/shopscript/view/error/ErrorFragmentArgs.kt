/*
 * Rebuilds the error screen's two string arguments from a navigation Bundle, failing fast when
 * either key is absent.
 */
package com.ixlavan.shopscript.view.error

import android.os.Bundle
import androidx.navigation.NavArgs

data class ErrorFragmentArgs(
    val errorText: String?,
    val moreInfo: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorFragmentArgs {
            // Sets the class loader before any read so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = ErrorFragmentArgs::class.java.classLoader
            val __errorText : String?
            if (bundle.containsKey("error_text")) {
                __errorText = bundle.getString("error_text")
            } else {
                throw IllegalArgumentException("Required argument \"error_text\" is missing and does not have an android:defaultValue")
            }
            val __moreInfo : String?
            if (bundle.containsKey("more_info")) {
                __moreInfo = bundle.getString("more_info")
            } else {
                throw IllegalArgumentException("Required argument \"more_info\" is missing and does not have an android:defaultValue")
            }
            return ErrorFragmentArgs(__errorText, __moreInfo)
        }
    }
}
