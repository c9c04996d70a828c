/*
 * Handles taps on a product card: the remove class asks the fragment's view model to remove the
 * product, passing its minimum order count and adjustment step, while every other class, unknown
 * ones included, adds the product through the fragment.
 */
package com.ixlavan.shopscript.cash

import android.view.View
import com.ixlavan.shopscript.db.entity.ProductJoint

internal class CashRegProductClickListener(private val holder: CashRegProductViewHolder,
                                           private val joint: ProductJoint,
                                           private val classId: Int
) : View.OnClickListener {
    override fun onClick(widget: View) {
        when (classId) {
            CLASS_PREVIEW -> holder.fragment.onAddProduct(joint)
            CLASS_EDITOR -> holder.fragment.onAddProduct(joint)
            CLASS_REMOVE -> {
                val navController = holder.fragment.cashNavController
                val currentDestination = navController.currentDestination
                // Ignores the tap unless the cash register screen is the current navigation
                // destination, so a tap arriving after navigating away does nothing.
                if (currentDestination == null || currentDestination.id != R.id.cashRegisterFragment) return

                with(holder.fragment.viewModel) {
                    val min = joint.product.orderCountMin
                    val step = joint.product.adjustmentStep
                    // Nothing is removed when the quantity is zero or less.
                    if (joint.quantity > 0)
                        onRemoveProduct(
                            joint, min, step)
                }
            }
            else -> holder.fragment.onAddProduct(joint)
        }
    }

    companion object {
        const val CLASS_PREVIEW = 0
        const val CLASS_EDITOR = 1
        const val CLASS_REMOVE = 2
    }
}
