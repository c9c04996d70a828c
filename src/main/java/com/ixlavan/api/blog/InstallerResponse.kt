/*
 * Models the three outcomes of an install call.
 */
package com.ixlavan.api.blog

import com.google.gson.annotations.SerializedName

sealed class InstallerResponse {
    class NetworkError(val cause: Throwable): InstallerResponse()
    object Success: InstallerResponse()
    /**
     * Gson fills these fields by reflection; a field missing from the JSON stays uninitialized and
     * throws when it is read.
     */
    class Error(): InstallerResponse() {
        @SerializedName("error")
        lateinit var error: String
            private set

        @SerializedName("error_description")
        lateinit var errorDescription: String
            private set
    }


}
