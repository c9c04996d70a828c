/*
 * Runnable that, when run, shows a SpaActionsSheetDialogFragment in the fragment's child fragment
 * manager, passing the actions string in as mPhone.
 */
package com.ixlavan.shopscript.spa

import androidx.fragment.app.Fragment

class ActionMenuRunnable(
        private val fragment: Fragment,
        private val actions: String,
) : Runnable {

    override fun run() {
        SpaActionsSheetDialogFragment()
                .apply { mPhone = actions }
                .show(fragment.childFragmentManager, "SpaActionsSheet")
    }

}
