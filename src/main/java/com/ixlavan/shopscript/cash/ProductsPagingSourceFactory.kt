/*
 * Builds a new product PagingSource from the DAO on each invoke, reading the model's hash value at
 * that moment while the installation id stays fixed.
 */
package com.ixlavan.shopscript.cash

import androidx.paging.PagingSource
import com.ixlavan.shopscript.db.entity.ProductJoint

internal class ProductsPagingSourceFactory (
    private val model: CashRegisterViewModel,
    private val instId: String,
): () -> PagingSource<Int, ProductJoint> {

    override fun invoke(): PagingSource<Int, ProductJoint> {
        return model.db.productDao().getProductsPagingSource(model.hash.value, instId)
    }
}
