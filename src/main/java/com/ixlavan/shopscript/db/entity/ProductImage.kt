/*
 * Room entity for a product's thumbnail image URL, keyed by id.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ProductImage(
    @PrimaryKey
    val id: Int,
    val productId: Int,
    val installationId: String?,
    val urlThumb: String,
) {
    // Hashes and prints fields in column order, which differs from the constructor order.
    override fun hashCode(): Int {
        // equals is still the data-class version over the same four fields, so objects it finds
        // equal still hash alike.
        var result = id.hashCode()
        // Nullable installationId hashes through Kotlin's Any?.hashCode, which gives 0 for null.
        result = 31 * result + installationId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + urlThumb.hashCode()
        return result
    }

    override fun toString(): String =
        "ProductImage(id=$id, installationId=$installationId, productId=$productId, urlThumb=$urlThumb)"

    companion object
}
