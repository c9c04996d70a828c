/*
 * Stores product listings that arrive in pages. upsertProducts writes the products, then their
 * SKUs, images and numbered page items, all in one transaction. getProductsPagingSource reads
 * those page items back in index order for a given query hash and installation. On reset, the page
 * items for a hash are cleared so a new listing starts from scratch.
 */
package com.ixlavan.shopscript.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.ixlavan.shopscript.db.entity.Product
import com.ixlavan.shopscript.db.entity.ProductImage
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.db.entity.ProductsPageItem
import com.ixlavan.shopscript.db.entity.Sku
import com.ixlavan.shopscript.db.entity.StockUnit

@Dao
abstract class ProductDao {

    @Upsert
    abstract suspend fun insertAllProducts(products: ArrayList<Product>): List<Long>

    @Upsert
    abstract suspend fun updateStockUnits(stockUnit: List<StockUnit>)

    /**
     * Same upsert as updateStockUnits, but returns one row id per stock unit.
     */
    @Upsert
    abstract suspend fun insertStockUnits(stockUnit: List<StockUnit>): List<Long>

    @Upsert
    abstract suspend fun insertProductsPageItems(productsPageItems: List<ProductsPageItem>)

    /**
     * Not a suspend function, and it filters with =, so a null installationId matches no rows.
     */
    @Query("SELECT * FROM stock_units WHERE installation_id = :installationId")
    abstract fun getStockUnits(installationId: String?): ArrayList<StockUnit>

    @Insert
    abstract suspend fun insertAllImages(images: List<ProductImage>)

    @Insert
    abstract suspend fun insertAllSkus(skus: ArrayList<Sku>)

    @Transaction
    @Query("SELECT * FROM products WHERE installation_id = :installationId AND product_id = :productId")
    abstract fun getProduct(productId: Int, installationId: String?): ProductJoint?

    @Transaction
    open suspend fun upsertProducts(
        hash: String,
        queryPageNum: Int,
        productsChunk: List<ProductJoint>,
        installationId: String,
        reset: Boolean
    ) {
        // The first page clears stored page items for this hash and installation before new
        // ones are added.
        if (reset) {
            deleteAllProductsPagesByHash(hash, installationId)
        }
        // With @Transaction on the method, the reset delete, the product upsert and the child
        // inserts commit or roll back together.
        val productEntities = productsChunk.map { it.product }
        // The returned ids follow productsChunk order, which is what lets ids[position] find each
        // product's id.
        val ids = insertAllProducts(java.util.ArrayList(productEntities))
        val skus = ArrayList<Sku>()
        val images = ArrayList<ProductImage>()
        val items = ArrayList<ProductsPageItem>()
        // Numbering continues from queryPageNum (an offset) across pages; 40 with 20 products gives
        // indexes 40 to 59.
        var index = queryPageNum
        productsChunk.forEachIndexed { position, productJoint ->
            productJoint.skus?.onEach {
                // Each SKU gets the row id returned for its own product.
                it.productKeyId = ids[position]
            }?.also(skus::addAll)
            productJoint.images?.also(images::addAll)
            // installationId comes from each product; the installationId parameter is used only by
            // the reset delete.
            items.add(
                ProductsPageItem(
                    offset = index++,
                    productId = productJoint.product.id,
                    hash = hash,
                    installationId = productJoint.product.installationId
                )
            )
        }
        // Runs after the products are upserted, so the ids set on the SKUs come from that upsert.
        insertAllSkus(skus)
        insertAllImages(images)
        insertProductsPageItems(items)
    }

    /**
     * Rows come back ordered by index, the order upsertProducts numbered them in; a null hash or
     * installationId matches nothing because the filter uses =.
     */
    @Transaction
    @Query("SELECT * FROM products_page_items WHERE installation_id = :installationId AND `hash` = :hash ORDER BY `index`")
    abstract fun getProductsPagingSource(
        hash: String?,
        installationId: String?
    ): PagingSource<Int, ProductJoint>

    /**
     * Removes only page items; products, SKUs and images stay in place.
     */
    @Transaction
    @Query("DELETE FROM products_page_items WHERE installation_id = :installationId AND `hash` = :hash")
    abstract suspend fun deleteAllProductsPagesByHash(hash: String?, installationId: String?)
}
