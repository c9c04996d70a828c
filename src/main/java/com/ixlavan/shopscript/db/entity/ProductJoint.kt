/*
 * Bundles a product with its related stock unit, base unit and skus as Room loads them, plus a
 * quantity and an images list that is set separately. Equality, hashing and printing all cover the
 * product, quantity, both units and skus but leave images out.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills product from the row's own columns and each relation by matching the parent column
 * against the child's id (a stock unit's) or productKeyId (a sku's).
 */
class ProductJoint(
    @Embedded
    val product: Product,
    val quantity: Double = 0.0,
    @Relation(parentColumn = "stockUnitKeyId", entityColumn = "id")
    val stockUnit: StockUnit? = null,
    @Relation(parentColumn = "baseUnitKeyId", entityColumn = "id")
    val baseUnit: StockUnit? = null,
    @Relation(parentColumn = "keyId", entityColumn = "productKeyId", entity = Sku::class)
    val skus: List<Sku>?
) {
    /**
     * Left out of equals, hashCode and toString, so two joints that differ only in images compare
     * equal.
     */
    var images: List<ProductImage>? = null

    fun getStockUnitName(): String {
        // Falls back to an empty string when no stock unit is attached.
        return stockUnit?.storefrontName ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductJoint) return false

        if (product != other.product) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches how
        // Double.hashCode below treats them.
        if (quantity.compareTo(other.quantity) != 0) return false
        if (stockUnit != other.stockUnit) return false
        if (baseUnit != other.baseUnit) return false
        if (skus != other.skus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + quantity.hashCode()
        // A missing unit or sku list adds 0, so nulls hash without throwing.
        result = 31 * result + (stockUnit?.hashCode() ?: 0)
        result = 31 * result + (baseUnit?.hashCode() ?: 0)
        result = 31 * result + (skus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ProductJoint(product=$product, quantity=$quantity, stockUnit=$stockUnit, baseUnit=$baseUnit, skus=$skus)"

    companion object
}
