/*
 * Maps each emitted API client to a Pager of products and forwards all its paging data to the
 * collector. Local pages come from ProductsPagingSourceFactory, while the mediator refreshes
 * through the given client, both keyed by the same installation id.
 */
package com.ixlavan.shopscript.cash

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.db.entity.ProductJoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Special version of "invoke" with inlined content for "CashRegisterViewModel" */
@OptIn(ExperimentalPagingApi::class)
internal class CashRegisterProductPagingTransform(private val model: CashRegisterViewModel)
  : suspend (FlowCollector<PagingData<ProductJoint>>, ShopScriptApiClient) -> Unit {

    /** Specialized [invoke] function with inlined content of [flatMapLatest]. */
    override suspend fun invoke(collector: FlowCollector<PagingData<ProductJoint>>,
      value: ShopScriptApiClient) {
        // With no current installation the id is empty rather than null.
        val currentInstallationId = model.installationsController.mutableCurrentInstallation.value?.id.orEmpty()
        // Pages hold 30 items, and the first load asks for 60.
        collector.emitAll(Pager(PagingConfig(pageSize = 30, initialLoadSize = 60), remoteMediator =
        model.CashRegRemoteMediator(value, currentInstallationId),
            pagingSourceFactory = ProductsPagingSourceFactory(model, currentInstallationId)
        ).flow)
    }
}
