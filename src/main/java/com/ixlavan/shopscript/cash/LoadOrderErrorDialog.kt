package com.ixlavan.shopscript.cash

import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows an error dialog with [msg] when an order could not be loaded.
 */
internal class LoadOrderErrorDialog(private val model: ShoppingCartViewModel, private val msg: String) {
    suspend operator fun invoke(): AlertDialog {
        val dialog = MaterialAlertDialogBuilder(model.context)
        dialog.setMessage(msg)
        // The OK button does nothing beyond the default dismiss.
        dialog.setPositiveButton(R.string.ok) { _, _ -> }
        // show() displays the dialog and returns it to the caller.
        return dialog.show()
    }
}
