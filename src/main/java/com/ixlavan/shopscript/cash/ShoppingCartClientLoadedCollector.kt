/*
 * Passes only true values on to the wrapped collector and drops every false, so only the loaded
 * signal gets through.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

internal class ShoppingCartClientLoadedCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
