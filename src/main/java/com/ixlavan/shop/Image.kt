/*
 * Holds an image record that Gson reads from JSON. Outside code can read its id, product id and
 * thumbnail URL but cannot set them, and two images are equal when all three values match.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class Image {
    @SerializedName("id")
    var id = 0
        private set
    @SerializedName("product_id")
    var productId = 0
        private set
    @SerializedName("url_thumb")
    lateinit var urlThumb: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        if (id != other.id) return false
        if (productId != other.productId) return false
        if (urlThumb != other.urlThumb) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + productId
        // urlThumb is lateinit, so if the JSON lacked url_thumb, this line, equals and toString
        // all throw UninitializedPropertyAccessException.
        result = 31 * result + urlThumb.hashCode()
        return result
    }

    override fun toString(): String {
        return "Image(id=$id, productId=$productId, urlThumb=$urlThumb)"
    }
}
