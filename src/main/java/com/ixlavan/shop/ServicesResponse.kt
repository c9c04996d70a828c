/*
 * Top-level reply that Gson reads into a private status and a map from Int keys to lists of
 * Service; @JvmSuppressWildcards gives Gson List<Service> rather than a wildcard type.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class ServicesResponse {

    @SerializedName("status")
    private var status: String = ""

    @SerializedName("services")
    var services: Map<Int, @JvmSuppressWildcards List<Service>> = emptyMap()
        private set

}
