package com.ixlavan.shopscript.db.entity

import androidx.room.Entity

@Entity
data class ProductsPageItem(
    val offset: Int,
    val productId: Int,
    val hash: String,
    val installationId: String,
) {
    // Hashes and prints fields in column order, which differs from the constructor order.
    override fun hashCode(): Int {
        // Generated equals checks these same four fields, so hashing them in a different order
        // keeps the two consistent.
        var result = hash.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + installationId.hashCode()
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String =
        "ProductsPageItem(hash=$hash, offset=$offset, installationId=$installationId, productId=$productId)"
}
