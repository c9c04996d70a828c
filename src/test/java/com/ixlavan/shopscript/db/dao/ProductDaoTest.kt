/*
 * Checks that the products paging source reads, in id order, rows stored in two chunks under one
 * hash and shop. Pages are pulled by hand: a Refresh of 10 first, then an Append with each page's
 * nextKey until that key is null.
 */
package com.ixlavan.shopscript.db.dao

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.ixlavan.shopscript.db.appDatabase
import com.ixlavan.shopscript.db.productWithSku
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDaoTest {
    @Test
    fun theProductsPagingSourcePagesThroughMoreRowsThanOnePage() = runBlocking {
        val dao = appDatabase().productDao()
        // stored as the products list loads them: a first chunk, then the next from its offset
        dao.upsertProducts("h", 0, (1..20).map { productWithSku(it, "i1") }, "i1", true)
        dao.upsertProducts("h", 20, (21..25).map { productWithSku(it, "i1") }, "i1", false)

        val source = dao.getProductsPagingSource("h", "i1")
        // A null key starts at the beginning; 25 rows in pages of 10 give pages of 10, 10 and 5.
        var page = source.load(LoadParams.Refresh(null, 10, false)) as LoadResult.Page
        val pages = mutableListOf(page.data.map { it.product.id })
        while (page.nextKey != null) {
            page = source.load(LoadParams.Append(page.nextKey!!, 10, false)) as LoadResult.Page
            pages += page.data.map { it.product.id }
        }
        assertEquals(listOf((1..10).toList(), (11..20).toList(), (21..25).toList()), pages)
        // Product 25 comes back with its one SKU, of id 25, so SKU rows are joined to their
        // product through the paging query.
        assertEquals(listOf(25), page.data.last().skus?.map { it.id })
    }
}
