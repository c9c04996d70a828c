/*
 * Adapts a flow of nullable product joints into a flow of storefront names, one emitted per
 * upstream item.
 */
package com.ixlavan.shopscript.cash

import com.ixlavan.shopscript.db.entity.ProductJoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StorefrontNameFlow(private val upstream: Flow<ProductJoint?>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(StorefrontNameCollector(collector))
    }
}
