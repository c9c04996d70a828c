/*
 * Shows a Material alert dialog with the no-updates message and an OK button that only dismisses
 * it.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AddToCartDialog(private val context: Context) {
    fun show(): AlertDialog = MaterialAlertDialogBuilder(context)
        .setMessage(R.string.no_updates)
        .setPositiveButton(R.string.ok) { _, _ ->

        }
        .show()
}
