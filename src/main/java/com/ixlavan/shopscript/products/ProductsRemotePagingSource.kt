/*
 * Loads products from the API one page at a time, using the page index as the key and offsets in
 * steps of 20. The first load also fetches warehouses and caches them. If that fetch fails, later
 * loads try again. Each product's countStatus is raised to the worst stock level found across its
 * SKUs and the cached warehouses. Any thrown error becomes LoadResult.Error.
 */
package com.ixlavan.shopscript.products

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixlavan.shop.Product
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.Stock

class ProductsRemotePagingSource(
    private val hash: String, private val apiClient: ShopScriptApiClient
) : PagingSource<Int, Product>() {
    /**
     * Null until a warehouse fetch succeeds, and stock levels are left unchanged while it stays
     * null.
     */
    var warehouses: List<Stock>? = null
    private val pageSize = 20

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> {
        // A null key marks the initial load, so it is page 0. Page 3 then requests offset 60 with
        // limit 20.
        val loadKey = params.key ?: 0
        try {
            // Warehouses are fetched once and reused for every page
            if (warehouses == null) {
                val warehouseResponse = apiClient.getWarehouses()
                if (warehouseResponse.isSuccess) {
                    warehouses = warehouseResponse.success
                }
            }
            val dataResponse = apiClient.getProducts(
                hash = hash,
                offset = loadKey * pageSize,
                limit = pageSize
            )
            // The failure is rethrown so the catch block reports it as LoadResult.Error.
            if (dataResponse.isFailure) {
                throw dataResponse.failureCause
            }
            val data = dataResponse.success.data
            dataResponse.success.count
            if (warehouses != null) {
                // For each warehouse, a count from 0 up to criticalCount gives 2, a count above
                // criticalCount up to lowCount gives 1, and a missing or other count gives 0.
                // maxOf only ever raises the product's value. With criticalCount 5 and lowCount
                // 10, a count of 7 gives 1. Once 2 is reached, return@products leaves this
                // product's lambda and moves on to the next product.
                data.forEach products@{
                    it.skus?.forEach { sku ->
                        warehouses!!.forEach { stock ->
                            val count = stock.id?.let { id -> sku.stock?.get(id) }
                            it.countStatus = maxOf(
                                it.countStatus, when {
                                    count == null -> {
                                        0
                                    }
                                    count in 0.0F..stock.criticalCount -> {
                                        2
                                    }
                                    count > stock.criticalCount && count <= stock.lowCount -> {
                                        1
                                    }
                                    else -> {
                                        0
                                    }
                                }
                            )
                            if (it.countStatus == 2) {
                                return@products
                            }
                        }
                    }
                }
            }
            return LoadResult.Page(
                data = data,
                prevKey = when (loadKey) {
                    0 -> null
                    else -> loadKey - 1
                },
                nextKey = when {
                    data.isEmpty() -> {
                        null
                    }
                    else -> {
                        loadKey + 1
                    }
                }
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            return LoadResult.Error(
                throwable = e
            )
        }
    }

    /**
     * Finds the page nearest the anchor and derives its own key, so prevKey 2 gives 3, or nextKey
     * 4 gives 3 when there is no prevKey.
     */
    override fun getRefreshKey(state: PagingState<Int, Product>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
