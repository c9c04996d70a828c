/*
 * Presents a Double flow as strings: every collect call wraps the caller's collector in a fresh
 * TaxStringCollector that formats each value.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaxStringFlow(
    private val flow: Flow<Double>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TaxStringCollector(collector))
    }

}
