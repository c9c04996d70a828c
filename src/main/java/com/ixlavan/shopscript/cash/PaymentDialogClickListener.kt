/*
 * Dialog button handler whose classid picks how arg is used: 0 runs arg as a callback, and any
 * other value closes the ShoppingCartFragment's pane and clears its cart. Both branches then
 * dismiss the dialog.
 */
package com.ixlavan.shopscript.cash

import android.content.DialogInterface

class PaymentDialogClickListener constructor(private val classid: Int, private val arg: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classid) {
            0 -> {
                val onCancellation = arg as () -> Unit
                onCancellation()
                dialog.dismiss()
            }
            else -> {
                val fragment = arg as ShoppingCartFragment
                fragment.cashRegNavigator?.closePane()
                fragment.viewModel.clearShoppingCart()
                dialog.dismiss()
            }
        }
    }
}
