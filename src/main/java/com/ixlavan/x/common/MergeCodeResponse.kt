/*
 * Gson-filled response whose code can be read publicly but set only privately. Reading code before
 * it is filled throws UninitializedPropertyAccessException.
 */
package com.ixlavan.x.common

import com.google.gson.annotations.SerializedName

class MergeCodeResponse {
    @SerializedName("code")
    lateinit var code: String
        private set
    @SerializedName("expires")
    private var expires: Long = 0
}
