/*
 * Handles toolbar item clicks for two unrelated targets chosen by classId. Each branch casts
 * target to the type its classId implies, so pairing a classId with the wrong target type throws
 * ClassCastException on the first click. Each branch returns true only for its own item id and
 * lets other items fall through.
 */
package com.ixlavan.shopscript.cash

import android.view.MenuItem
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// classId 0 handles the currency picker, any other value the cart clearing.
class CashRegisterMenuItemListener<T>(
    private val classId: Int,
    private val target: T
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (classId) {
            0 -> {
                target as ListPopupWindow


                if (item.itemId == R.id.action_currency) {
                    target.show()
                    true
                } else false
            }

            else -> {
                target as ShoppingCartFragment


                if (item.itemId == R.id.action_clear) {
                    // The cart counts as empty only when all four hold: the subtotal pair's second
                    // value is 0, discount is 0.0, and there is no coupon and no customer. A cart
                    // with only a 5.0 discount is therefore not empty and gets the confirmation
                    // dialog.
                    val isEmpty = target.viewModel.subtotal.value.second == 0
                            && target.viewModel.discount.value == 0.0
                            && target.viewModel.coupon.value == null
                            && target.viewModel.customer.value == null

                    MaterialAlertDialogBuilder(target.requireContext()).apply {
                        if (isEmpty) {
                            setMessage(R.string.cart_empty)
                            setPositiveButton(R.string.ok) { _, _ -> }
                        } else {
                            setMessage(R.string.remove_all_from_the_cart)
                            setPositiveButton(R.string.yes_i_ll_start_over) { _, _ ->
                                target.viewModel.clear()
                            }
                            setNegativeButton(R.string.cancel) { _, _ -> }
                        }
                    }.show()
                    true
                } else {
                    false
                }
            }
        }
}
