/*
 * Passes only true values to the downstream collector; false values are dropped without anything
 * being emitted.
 */
package com.ixlavan.shopscript

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
