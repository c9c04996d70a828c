/*
 * Wraps a Boolean flow so that collecting it yields only its true emissions. Each collect wraps
 * the downstream in a new ShoppingCartClientLoadedCollector.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShoppingCartClientLoadedFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        upstream.collect(ShoppingCartClientLoadedCollector(downstream))
    }
}
