/*
 * Applies a quantity typed into a cart row to the current installation's cart. It loads the latest
 * cart item for the product, parses the typed text, and shifts the stored quantity by the gap
 * between the typed value and the row's quantity. The result is checked against stock, minimum
 * order and quantity step. A failed check shows a snackbar, may reset the field on the main
 * thread, and then leaves the item unchanged, clears it or raises it to the minimum. Zero deletes
 * the item and any other accepted value updates it.
 */
package com.ixlavan.shopscript.cash

import android.widget.EditText
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.db.entity.ProductJoint
import java.math.BigDecimal
import java.text.ParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CashRegisterViewModel.onQuantitySubmitedCoroutine(joint: ProductJoint, view: EditText) {
    val dao = db.cartDao()
    val productId = joint.product.id
    val instId = installationsController.mutableCurrentInstallation.value?.id ?: ""
    // With no cart item for this product, only the out-of-stock snackbar is shown.
    val productJoint = dao.getLastCartItemJointByProduct(productId, instId)
    if (productJoint == null) {
        viewModelEvent.value = PresentationEvent.ShowSnackbar(R.string.temporary_out_of_stock)
        return
    }

    // Strips every character other than digits and those in dot.
    val quantityText = view.text.replace(Regex("[^0-9${dot}]"), "")
    val newValue = try {
        // Unparsable text falls back to 0.0.
        CurrencyController.numberFormat.apply { applyPattern("#.##") }.parse(quantityText)
    } catch (e: ParseException) {
        null
    }?.toDouble() ?: 0.0

    // The difference is added to the stored item, not set directly: row 2, typed 5, stored 3 gives
    // 6.
    val diff = newValue - joint.quantity
    val change = CurrencyController.roundQuantity(diff)
    val stepQuantity = joint.product.quantityStep
    // A null count puts no upper limit on the quantity.
    val stock = productJoint.count ?: Double.MAX_VALUE
    var newQuantity = productJoint.quantity + change
    newQuantity = CurrencyController.roundQuantity(newQuantity)

    val stockUnit = joint.getStockUnitName()
    val minVal = joint.product.orderCountMin
    // A negative quantity means the cart item is left unchanged
    if (stock < minVal && newQuantity > 0) {
        viewModelEvent.value = PresentationEvent.ShowSnackbar(msg = context.resources.getString(R.string.less_than_stock, "$stock $stockUnit", "$minVal $stockUnit"))
        newQuantity = 0.0
    } else if (newQuantity > stock) {
        viewModelEvent.value = PresentationEvent.ShowSnackbar(msg = context.resources.getString(R.string.less_than_stock_quantity, "$stock $stockUnit", "$newQuantity $stockUnit"))
        withContext(Dispatchers.Main) { view.setText(CurrencyController.quantityToString(joint.quantity)) }
        newQuantity = -1.0
    } else if (newQuantity < minVal) {
        viewModelEvent.value = PresentationEvent.ShowSnackbar(msg = context.resources.getString(R.string.less_than_minimum_quantity, "$minVal $stockUnit"))
        withContext(Dispatchers.Main) { view.setText(CurrencyController.quantityToString(minVal)) }
        newQuantity = minVal
    } else {
        // String-built BigDecimals keep the remainder exact: 1.5 with step 0.5 leaves 0, while 1.3
        // leaves 0.3 and is rejected.
        val stepQuantityBigD = BigDecimal(stepQuantity.toString())
        val newQuantityBigD = BigDecimal(newQuantity.toString())
        val rem = newQuantityBigD.remainder(stepQuantityBigD)
        val zero = BigDecimal(0.0)
        if (rem > zero) {
            viewModelEvent.value = PresentationEvent.ShowSnackbar(msg = context.resources.getString(R.string.step_quantity_mismatch, "$stepQuantity $stockUnit"))
            withContext(Dispatchers.Main) { view.setText(CurrencyController.quantityToString(joint.quantity)) }
            newQuantity = -1.0
        }
    }

    // -1.0 marks a rejected value, so the cart is not touched.
    if (newQuantity < 0) return

    val skuId = productJoint.skuId
    val currentInstId = installationsController.mutableCurrentInstallation.value?.id ?: ""

    if (newQuantity == 0.0) {
        dao.deleteCartItem(skuId, currentInstId)
    } else {
        dao.updateCartItem(skuId, currentInstId, newQuantity)
    }
}
