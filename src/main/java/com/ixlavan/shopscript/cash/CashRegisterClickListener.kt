/*
 * Routes a click by classId: 0 opens the fragment's sliding pane, and any other value opens the
 * navigation drawer.
 */
package com.ixlavan.shopscript.cash

import android.view.View

class CashRegisterClickListener(
    private val fragment: CashRegisterFragment,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> fragment.binding.slidingPaneLayout.openPane()
            else -> fragment.navigator.openNavigationDrawer()
        }

    }
}
