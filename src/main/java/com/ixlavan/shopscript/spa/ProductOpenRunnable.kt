/*
 * Runnable that opens a product screen through the fragment's orders navigator, or shows an error
 * dialog when the product id is unusable.
 */
package com.ixlavan.shopscript.spa

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.recordNonFatalException

class ProductOpenRunnable(
        private val productId: Int,
        private val fragment: SpaFragment,
) : Runnable {

    override fun run() {
        // Zero or negative ids are treated as having no product.
        if (productId > 0) {
            // When there is no navigator, nothing happens.
            fragment.ordersNavigator?.toProduct(productId)
        } else {
            val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
            val message = fragment.requireContext().getString(R.string.spa_error_no_product)
            // The missing product is logged as a non-fatal error tagged "installation" before the
            // user sees it.
            recordNonFatalException(message, null, "installation", null)
            dialog.setMessage(message)
            dialog.setPositiveButton(R.string.ok, DismissClickListener())
            dialog.show()
        }
    }

}
