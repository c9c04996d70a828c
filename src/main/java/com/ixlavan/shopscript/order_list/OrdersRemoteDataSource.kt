/*
 * Builds a paged stream of orders for one hash and sort value. It waits until installation modules
 * report loaded, looks up the registered API client, and feeds that client's getOrders calls into
 * a pager with pages of pageSize. Each source the pager creates is kept in pagingSource.
 */
package com.ixlavan.shopscript.order_list

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.ixlavan.shop.Order
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.view.common.GenericPagingSource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class OrdersRemoteDataSource(val hash: String,
                             val sort: String) {
    private val installationModuleState: InstallationModuleState by inject(InstallationModuleState::class.java)
    /**
     * Null until the pager's factory first runs. After that, it is replaced by each new source the
     * factory creates.
     */
    internal var pagingSource: GenericPagingSource<Order>? = null
    val pageSize = 20

    // Once installation modules are loaded, pages orders through the current API client (if one is registered)
    val pagerFlow by lazy {
        installationModuleState.isLoaded.filter { it }.map {
            try {
                // A lookup happens for every true emission. A missing definition yields null,
                // which filterNotNull drops.
                get<ShopScriptApiClient>(ShopScriptApiClient::class.java)
            } catch (e: NoBeanDefFoundException) {
                null
            }
        }.filterNotNull().flatMapConcat { shopScriptApiClient ->
            Pager(config = PagingConfig(
                    pageSize = pageSize,
                    enablePlaceholders = true
            ), pagingSourceFactory = {
                GenericPagingSource(pageSize) { offset, limit ->
                    shopScriptApiClient.getOrders(hash, offset = offset, limit = limit, sort = sort)
                }.also {
                    pagingSource = it
                }
            }
            ).flow
        }
    }

    companion object
}
