/*
 * Pairs a SKU id with a quantity held as a Double, so fractional amounts fit.
 */
package com.ixlavan.shopscript.db.entity

data class SkuCartQuantity(val skuId: Int, val quantity: Double)
