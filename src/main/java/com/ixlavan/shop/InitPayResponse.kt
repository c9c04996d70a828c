/*
 * Holds the payment image from a payment start response, both as a data URL and as a plain URL.
 * Either field stays null when the JSON leaves it out.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class InitPayResponse {

    @SerializedName("payment_image_data_url")
    var imageDataUrl: String? = null
        private set

    @SerializedName("payment_image_url")
    var imageUrl: String? = null
        private set
}
