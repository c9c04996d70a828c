/*
 * Room entity for one product sku; ProductJoint matches productKeyId against Product.keyId to
 * gather a product's skus.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity

@Entity
data class Sku(
	val id: Int,
	val installationId: String,
	var productKeyId: Long = 0,
	val productId: Int,
	val sku: String,
	val sort: Int,
	val status: Int,
	val name: String,
	val price: Double,
	val primaryPrice: Double,
	val count: Double?,
	val imageId: Int,
	val countStatus: Int,
) {

	companion object
}
