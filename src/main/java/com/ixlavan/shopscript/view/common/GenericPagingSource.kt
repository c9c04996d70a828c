/*
 * Adapts a fetch function that takes an offset and a limit into a Paging 3 source whose keys are
 * page indexes starting at 0. load turns the key into an offset, rethrows a failed response so the
 * single catch maps it to LoadResult.Error, and keeps the last reported total in count.
 */
package com.ixlavan.shopscript.view.common

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixlavan.api.Response
import com.ixlavan.shop.ApiResponse

class GenericPagingSource<T: Any>(
    val pageSize: Int,
    val fetchData: suspend (offset: Int, limit: Int) -> Response<ApiResponse<T>>,
) : PagingSource<Int, T>() {

    var count = 0

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        anchorPage?.prevKey?.let { return it + 1 }
        // The anchor page's own index is recovered from a neighbour key, e.g. prevKey 2 gives 3.
        return state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 0
        return try {
            // Page 3 with pageSize 20 fetches offset 60, limit 20.
            val response = fetchData(page * pageSize, pageSize)
            if (response.isFailure) {
                throw response.failureCause
            }

            val data = response.success.data
            count = response.success.count

            LoadResult.Page(
                data = data,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (data.isEmpty()) null else page + 1
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
