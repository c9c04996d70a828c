/*
 * Room entity for a named stock unit, with a storefront name and a unit id, scoped by
 * installationId, which is indexed.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StockUnit(
    @PrimaryKey var id: Long = 0,
    @ColumnInfo var unitId: Int,
    @ColumnInfo(index = true) val installationId: String,
    @ColumnInfo var name: String,
    @ColumnInfo var storefrontName: String
) {
    companion object
}
