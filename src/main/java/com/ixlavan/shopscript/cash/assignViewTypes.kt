/*
 * A single key gets viewType 3; otherwise the first key gets 1 and the last 2, middle keys stay
 * unchanged, and an empty map is left alone.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.CartServiceJoint

fun assignViewTypes(services: Map<out CartItemJoint, List<CartServiceJoint>>) {
    if (services.size == 1) {
        services.keys.first().viewType = 3
    } else {
        services.keys.firstOrNull()?.apply {
            viewType = 1
        }
        services.keys.lastOrNull()?.apply {
            viewType = 2
        }
    }
}
