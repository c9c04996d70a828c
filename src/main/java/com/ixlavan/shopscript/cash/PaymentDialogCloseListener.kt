/*
 * Dialog button handler that only dismisses the dialog.
 */
package com.ixlavan.shopscript.cash

import android.content.DialogInterface

class PaymentDialogCloseListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
