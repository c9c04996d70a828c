/*
 * Room entity for a priced service linked to a single variant id.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity

@Entity
data class Service(
    val id: Int,
    val installationId: String?,
    val name: String,
    val currency: String,
    val price: Double,
    val variantId: Int,
) {
    companion object
}
