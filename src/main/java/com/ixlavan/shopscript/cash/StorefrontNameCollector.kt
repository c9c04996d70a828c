/*
 * Maps each nullable product joint to its stock unit's storefront name, or an empty string when no
 * unit is set.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.ProductJoint
import kotlinx.coroutines.flow.FlowCollector

class StorefrontNameCollector<T : ProductJoint?>(private val downstream: FlowCollector<String?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // No stock unit selected yields an empty name
        val unitId = value?.stockUnit?.unitId ?: 0
        // A null joint or stock unit defaults unitId to 0 and emits ""; a non-zero id emits
        // storefrontName, which itself may be null.
        val storefrontName =
            if (unitId != 0) value?.stockUnit?.storefrontName else ""
        downstream.emit(storefrontName)
    }
}
