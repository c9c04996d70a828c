/*
 * Room entity holding one product's catalog, pricing and stock fields; ProductJoint uses keyId and
 * the two unit key ids to attach that product's skus and stock units.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Product(
    @PrimaryKey(autoGenerate = true)
    val keyId: Long,
    val id: Int,
    val installationId: String,
    val name: String,
    val imageUrl: String?,
    val status: Int,
    val currency: String,
    val minPrice: Double,
    val maxPrice: Double,
    val skuId: Int,
    val skuType: Int,
    val price: Double,
    val count: Double?,
    val countStatus: Int,
    val minBasePrice: Double,
    val maxBasePrice: Double,
    val stockUnitKeyId: Long?,
    val baseUnitKeyId: Long?,
    val quantityStep: Double,
    val stockBaseRatio: Double,
    val orderCountMin: Double,
    val adjustmentStep: Double,
    val basePrice: Double
)
