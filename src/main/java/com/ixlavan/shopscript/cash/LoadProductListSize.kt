/*
 * Loads one page of products from the server into the local database for the cash register's
 * paging mediator and returns how many arrived. Before the page it refreshes cached stock units
 * and, once per mediator, the warehouse list; both are kept on the mediator so later pages reuse
 * them. Each sku is graded by stock against each warehouse's critical and low thresholds, and the
 * worst grade is carried up to its product. Products then become local entities whose unit
 * references point at local stock unit rows, and are upserted under the current hash value and
 * page offset.
 */
package com.ixlavan.shopscript.cash

import androidx.core.content.edit
import androidx.paging.LoadType
import com.ixlavan.shopscript.db.entity.Product
import com.ixlavan.shopscript.db.entity.ProductImage
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.db.entity.Sku
import com.ixlavan.shopscript.db.entity.StockUnit
import kotlin.math.max

internal suspend fun CashRegisterViewModel.loadProductListSize(
        mediator: CashRegisterViewModel.CashRegRemoteMediator, offset: Int, limit: Int, loadType: LoadType): Int {

    if (mediator.dbUnits == null) {
        mediator.dbUnits = db.productDao().getStockUnits(mediator.installationId).associateBy { it.unitId }.toMutableMap()
    }
    val dbUnits = mediator.dbUnits!!

    // Stock units are synced when none are cached yet or after more than one cold start
    run run1@ {
        // The counter is reset even if the server call below fails, so a failed sync is not
        // retried until the counter exceeds one again.
        if (dbUnits.isNotEmpty() && (cashPref.value?.sharedPref?.getInt("cold_start_times", 0)
                        ?: 0) <= 1) return@run1
        cashPref.value?.sharedPref?.edit {
            putInt("cold_start_times", 0)
        }

        // Update known stock units from the server and collect the new ones
        val insert = mutableListOf<StockUnit>()
        var changed = false
        mediator.apiClient.getStockUnits().also {
            if (it.isSuccess) it.success.forEach { unit ->
                if (mediator.dbUnits?.get(unit.id)?.also {
                    it.unitId = unit.id
                    it.name = unit.name
                    it.storefrontName = unit.storefrontName
                    changed = true

                } == null) {
                    insert += StockUnit(unitId = unit.id, installationId = mediator.installationId, name = unit.name, storefrontName = unit.storefrontName)
                }
            }
        }
        if (changed) db.productDao().updateStockUnits(dbUnits.values.toList())
        // Returned row ids follow the insert order; storing them back lets the unit lookups
        // further down resolve new units to local ids.
        if (insert.isNotEmpty()) db.productDao().insertStockUnits(insert).forEachIndexed { i, id ->
            insert[i].id = id
            dbUnits[insert[i].unitId] = insert[i]
        }
    }


    // Warehouses are loaded only once per mediator
    if (mediator.warehouses == null) {
        val resp = mediator.apiClient.getWarehouses()
        // On failure warehouses stay null, so the next page retries and count statuses are skipped
        // for this one.
        if (resp.isSuccess) {
            mediator.warehouses = resp.success
        }
    }


    // Main phase: load list size

    val resp = mediator.apiClient.getProducts(hash.value, offset, limit)
    // A failed page writes nothing and reports zero products.
    if (!resp.isSuccess) {
        return 0
    }


    // Count status: 2 = critical, 1 = low, 0 = ok.
    // A sku takes the worst status over all warehouses, a product the worst over its skus.
    if (mediator.warehouses != null) {
        resp.success.data.forEach { product ->
            product.skus?.forEach { sku ->
                for (stock in mediator.warehouses!!) {
                    // A warehouse without an id, or a sku with no stock entry for it, yields null
                    // and grades as ok.
                    val skuCount: Float? = stock.id?.let { sku.stock?.get(it) }
                    sku.countStatus = max(sku.countStatus, when {
                        skuCount == null -> 0
                        // Both ranges are inclusive and checked in order: with critical 2 and low
                        // 5, counts 1 and 2 give 2, 4 gives 1, 7 or -1 give 0.
                        skuCount in 0f.rangeTo(stock.criticalCount.toFloat()) -> 2
                        skuCount in stock.criticalCount.toFloat().rangeTo(stock.lowCount.toFloat()) -> 1
                        else -> 0
                    })
                    // Critical is the worst grade, so the remaining warehouses cannot change it.
                    if (sku.countStatus == 2) break
                }
                product.countStatus = max(product.countStatus, sku.countStatus)
            }
        }
    }

    // Server unit ids become local stock unit row ids; a unit missing from the cache becomes null.
    val list = resp.success.data.map {
        ProductJoint(Product(0L, it.id, mediator.installationId, it.name, it.imageUrl, it.status, it.currency,
                it.minPrice, it.maxPrice, it.skuId, it.skuType, it.price, it.count,
                it.countStatus, it.minBasePrice, it.maxBasePrice,
                mediator.dbUnits?.get(it.stockUnitId)?.id,
                mediator.dbUnits?.get(it.baseUnitId)?.id,
                it.quantityStep, it.stockBaseRatio, it.orderCountMin, it.adjustmentStep, it.basePrice),
                skus = it.skus?.map {
                    Sku(id = it.id, installationId = mediator.installationId,
                            productId = it.productId, sku = it.sku, sort = it.sort, name = it.name, price = it.price, primaryPrice = it.primaryPrice, status = it.status,
                            count = it.count, imageId = it.imageId, countStatus = it.countStatus)
                }).apply {
            images = it.images?.map {
                ProductImage(
                        id = it.id,
                        productId = it.productId,
                        installationId = mediator.installationId,
                        urlThumb = it.urlThumb
                )
            }
        }
    }
    // A REFRESH load resets the stored pages for this hash before writing this chunk.
    db.productDao().upsertProducts(
            hash = hash.value,
            queryPageNum = offset,
            productsChunk = list,
            installationId = mediator.installationId,
            reset = loadType == LoadType.REFRESH,
    )
    return list.size
}
