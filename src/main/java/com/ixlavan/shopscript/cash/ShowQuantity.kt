/*
 * Shows the product's quantity in the field, formatted by CurrencyController.
 */
package com.ixlavan.shopscript.cash

import android.widget.EditText
import com.ixlavan.shopscript.db.entity.ProductJoint

fun showQuantity(view: EditText, productJoint: ProductJoint) = view.setText(
        CurrencyController.quantityToString(productJoint.quantity)
)
