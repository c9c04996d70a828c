/*
 * Room entity for one variant of a service, with a price and a primary price.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity

@Entity
data class ServiceVariant(
    val id: Int,
    val installationId: String?,
    val serviceId: Int,
    val name: String,
    val price: Double,
    val primaryPrice: Double,
) {
    companion object
}
