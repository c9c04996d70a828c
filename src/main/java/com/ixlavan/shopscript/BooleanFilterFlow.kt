/*
 * Wraps a Boolean flow so its collectors see only true values, because every emission is filtered
 * through BooleanFilterCollector.
 */
package com.ixlavan.shopscript

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanFilterCollector(collector))
    }
}
