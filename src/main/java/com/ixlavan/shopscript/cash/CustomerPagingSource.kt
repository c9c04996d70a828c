/*
 * Loads customers from the shop API for the paging library, one page per call, keyed by a numeric
 * offset into the result list. Each load first turns the query into a search filter, then fetches
 * up to the requested number of contacts from that offset. It maps each contact to a Customer,
 * prefixing the photo path with the installation base URL. Finally it works out the neighbouring
 * offsets from the page size and from how many contacts came back.
 */
package com.ixlavan.shopscript.cash

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixlavan.shop.ShopScriptApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CustomerPagingSource(
    private val dispatcherIO: CoroutineDispatcher,
    private val apiClient: ShopScriptApiClient,
    private val query: String?,
    private val installationUrlBase: String,
) : PagingSource<Int, Customer>() {
    private val pageSize = 30
    /**
     * A refresh restarts from offset 0, whatever position the user was at.
     */
    override fun getRefreshKey(state: PagingState<Int, Customer>): Int? = 0
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Customer> {
        return withContext(dispatcherIO) {
            // The paging key is an offset; the first load has no key and starts at 0.
            val offset = params.key ?: 0
            val limit = params.loadSize
            // Digits search by phone, e-mail-like text by e-mail, anything else by name
            val search = if (query.isNullOrBlank()) {
                "search/name*="
            } else if ("^\\d+$".toRegex().containsMatchIn(query)) {
                "search/phone^=$query"
            } else if ("^[A-Za-z0-9-_.]*@[A-Za-z0-9_-]*(\\.[A-Za-z0-9_-]+)*(\\.[A-Za-z]+)*\$".toRegex()
                    .containsMatchIn(query)
            ) {
                "search/email$=$query"
            } else {
                "search/name*=$query"
            }
            val response = apiClient.getCustomers(search, offset, limit)
            if (!response.isSuccess) {
                // A failed API response becomes an error result, so the paging library shows its
                // error state instead of a page.
                LoadResult.Error(response.failureCause)
            } else {
                val contacts = response.success.data
                val customers = contacts.map {
                    Customer(
                        id = it.id,
                        name = it.name.ifBlank { "(no name)" },
                        photoUrl = installationUrlBase + it.photo96,
                        phone = it.phone?.firstOrNull()?.formatted ?: "",
                        email = it.email?.firstOrNull() ?: ""
                    )
                }
                // The previous key steps back by the fixed pageSize of 30, not by the load size:
                // offset 30 gives 0, and offset 10 gives null because 10 - 30 is below 0.
                val prevKey = if (offset - pageSize < 0) {
                    null
                } else {
                    offset - pageSize
                }
                // A short page marks the end: with loadSize 30, 12 contacts give no next key,
                // while 30 contacts at offset 0 give next key 30.
                val nextKey = if (contacts.size < params.loadSize) {
                    null
                } else {
                    offset + params.loadSize
                }
                LoadResult.Page(
                    data = customers,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            }
        }
    }
}
