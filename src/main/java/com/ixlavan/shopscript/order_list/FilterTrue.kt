package com.ixlavan.shopscript.order_list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

// Convenience method that signals flow pipeline that
// we're interested in only one side of Boolean
internal inline fun Flow<Boolean>.filterTrue(): Flow<Boolean> {
    // The result only ever emits true, so collectors need not check the value.
    return this.filter { it == true }
}
