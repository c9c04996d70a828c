/*
 * Dialog button listener that only dismisses the dialog, and does nothing when it is null.
 */
package com.ixlavan.shopscript.spa

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

}
