/*
 * Opens a bottom sheet dialog fully expanded once it is shown.
 */
package com.ixlavan.shopscript.cash

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        (di as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        di.behavior.skipCollapsed = true
    }
}
