/*
 * Rebuilds the response viewer's six string arguments from a navigation Bundle, reading each key
 * in turn and throwing IllegalArgumentException at the first key that is absent. The keys match
 * those written by ErrorFragmentDirections, and ResponseViewFragment reads three of them directly
 * from its arguments.
 */
package com.ixlavan.shopscript.view.error

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResponseViewFragmentArgs(
    val argUrl: String?,
    val argRequestHeaders: String?,
    val argResponseHeaders: String?,
    val argCode: String?,
    val argBody: String?,
    val argContentType: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResponseViewFragmentArgs {
            // The class loader is set before the first read so unparceling uses this app's
            // classes.
            bundle.classLoader = ResponseViewFragmentArgs::class.java.classLoader
            val __argUrl : String?
            if (bundle.containsKey("arg_url")) {
                __argUrl = bundle.getString("arg_url")
            } else {
                // The checks run in declaration order, so a bundle lacking both arg_url and
                // arg_body reports only arg_url.
                throw IllegalArgumentException("Required argument \"arg_url\" is missing and does not have an android:defaultValue")
            }
            val __argRequestHeaders : String?
            if (bundle.containsKey("arg_request_headers")) {
                __argRequestHeaders = bundle.getString("arg_request_headers")
            } else {
                throw IllegalArgumentException("Required argument \"arg_request_headers\" is missing and does not have an android:defaultValue")
            }
            val __argResponseHeaders : String?
            if (bundle.containsKey("arg_response_headers")) {
                __argResponseHeaders = bundle.getString("arg_response_headers")
            } else {
                throw IllegalArgumentException("Required argument \"arg_response_headers\" is missing and does not have an android:defaultValue")
            }
            val __argCode : String?
            if (bundle.containsKey("arg_code")) {
                __argCode = bundle.getString("arg_code")
            } else {
                throw IllegalArgumentException("Required argument \"arg_code\" is missing and does not have an android:defaultValue")
            }
            val __argBody : String?
            if (bundle.containsKey("arg_body")) {
                __argBody = bundle.getString("arg_body")
            } else {
                throw IllegalArgumentException("Required argument \"arg_body\" is missing and does not have an android:defaultValue")
            }
            val __argContentType : String?
            if (bundle.containsKey("arg_content_type")) {
                __argContentType = bundle.getString("arg_content_type")
            } else {
                throw IllegalArgumentException("Required argument \"arg_content_type\" is missing and does not have an android:defaultValue")
            }
            // By this point all six keys are known to be present, though any of their values may
            // be null; the constructor order must match the declared properties.
            return ResponseViewFragmentArgs(__argUrl, __argRequestHeaders, __argResponseHeaders,
                    __argCode, __argBody, __argContentType)
        }
    }
}
