/*
 * Creates the navigation action from the error screen to the response viewer. It packs six
 * nullable strings into a Bundle whose keys match those that ResponseViewFragmentArgs.fromBundle
 * requires and that ResponseViewFragment reads.
 */
package com.ixlavan.shopscript.view.error

import android.os.Bundle
import androidx.navigation.NavDirections

class ErrorFragmentDirections {

    companion object {
        /**
         * The argument order is url, request headers, response headers, code, body, content type;
         * swapping two strings still compiles but puts the values under the wrong keys.
         */
        fun actionErrorFragmentToResponseViewFragment(
            argUrl: String?,
            argRequestHeaders: String?,
            argResponseHeaders: String?,
            argCode: String?,
            argBody: String?,
            argContentType: String?,
        ): NavDirections =
            ActionErrorFragmentToResponseViewFragment(
                argUrl,
                argRequestHeaders,
                argResponseHeaders,
                argCode,
                argBody,
                argContentType
            )
    }

    data class ActionErrorFragmentToResponseViewFragment(
        val argUrl: String?,
        val argRequestHeaders: String?,
        val argResponseHeaders: String?,
        val argCode: String?,
        val argBody: String?,
        val argContentType: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_ErrorFragment_to_ResponseViewFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("arg_url", this.argUrl)
                result.putString("arg_request_headers", this.argRequestHeaders)
                result.putString("arg_response_headers", this.argResponseHeaders)
                result.putString("arg_code", this.argCode)
                result.putString("arg_body", this.argBody)
                result.putString("arg_content_type", this.argContentType)
                return result
            }
    }
}
