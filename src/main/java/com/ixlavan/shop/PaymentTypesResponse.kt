/*
 * Wraps the list of payment methods from the server, which is deserialized through the List
 * hierarchy adapter registered in the shared Gson.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class PaymentTypesResponse {
    @SerializedName("methods")
    lateinit var methods: List<PaymentType>
        private set
}
