/*
 * Turns a ProductJoint into the text shown above SKU selection: stock info, price per stock unit,
 * price per base unit and the ratio between the two units. The first constructor reads count and
 * prices from the product. The second takes count and price from one Sku and derives the base
 * price from the product's stockBaseRatio. A null joint leaves every field at its default: empty
 * strings, a default StockDTO and visibility false.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.db.entity.Sku
import com.ixlavan.shopscript.products.StockDTO

class SkuSelectionHeaderState {

    var stockPrice = ""

    var basePrice = ""

    var ratio = ""

    var stock = StockDTO()

    var visibility = false

    constructor(context: Context, joint: ProductJoint?) {
        if (joint == null) {
            return
        }

        with(joint) {
            stock = StockDTO(context, product.count, product.countStatus)

            // A missing unit counts as id 0, so the price lines appear only when at least one unit
            // has a non-zero id.
            if ((stockUnit?.unitId ?: 0) != 0 || (baseUnit?.unitId ?: 0) != 0) {
                val stockUnitName = joint.getStockUnitName()
                visibility = true

                stockPrice = CurrencyController.primaryToMoneyString(product.price) + "/$stockUnitName"
                // Base price and ratio are set only when the unit ids differ; a missing unit
                // compares as null, so null against id 5 still counts as different.
                if (stockUnit?.unitId != baseUnit?.unitId) {
                    val baseUnitName = baseUnit?.storefrontName ?: ""

                    basePrice =
                        CurrencyController.primaryToMoneyString(product.basePrice) + "/$baseUnitName"

                    ratio = "1 $stockUnitName = " +
                            CurrencyController.numberFormat.let {
                                // Pattern #.## keeps at most two decimals, e.g. ratio 2.5 prints
                                // 2.5 and 0.333 prints 0.33; it changes the formatter that
                                // CurrencyController.numberFormat returns.
                                it.applyPattern("#.##")
                                it.format(product.stockBaseRatio)
                            } +
                            " $baseUnitName"
                }
            }
        }
    }

    constructor(context: Context, joint: ProductJoint?, sku: Sku) {
        if (joint == null) {
            return
        }

        with(joint) {

            stock = StockDTO(context, sku.count, sku.countStatus)

            if ((stockUnit?.unitId ?: 0) != 0 || (baseUnit?.unitId ?: 0) != 0) {
                val stockUnitName = joint.getStockUnitName()
                visibility = true

                stockPrice = CurrencyController.primaryToMoneyString(sku.primaryPrice) + "/$stockUnitName"
                if (stockUnit?.unitId != baseUnit?.unitId) {
                    val baseUnitName = baseUnit?.storefrontName ?: ""

                    // The per-base-unit price is derived here rather than read: SKU price 100 with
                    // ratio 4 gives 25.
                    basePrice =
                        CurrencyController.primaryToMoneyString(sku.primaryPrice / product.stockBaseRatio) + "/$baseUnitName"

                    ratio = "1 $stockUnitName = " +
                            CurrencyController.numberFormat.let {
                                it.applyPattern("#.##")
                                it.format(product.stockBaseRatio)
                            } +
                            " $baseUnitName"
                }
            }
        }
    }
}
