/*
 * Dismisses the dialog when classId is 0 or 1. Any other classId matches no branch, so the
 * listener does nothing.
 */
package com.ixlavan.shopscript.view.error

import android.content.DialogInterface

class ErrorFragmentDismissListener(val classId: Int): DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {

            0 -> {
                di.dismiss()
            }
            1 -> {
                di.dismiss()
            }
        }
    }
}
