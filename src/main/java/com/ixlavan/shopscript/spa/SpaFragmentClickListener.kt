/*
 * Sends clicks to SpaFragment according to classId. 0 always pops the back stack. 1 opens the
 * navigation drawer only when toolbarMode is 2 and otherwise pops. Any other id opens the drawer.
 */
package com.ixlavan.shopscript.spa

import android.view.View

class SpaFragmentClickListener(
    private val classId: Int,
    private val fragment: SpaFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.classId) {
            0 -> fragment.onPopBackStack()
            1 -> if (fragment.toolbarMode == 2) {
                fragment.navigator.openNavigationDrawer()
            } else {
                fragment.onPopBackStack()
            }
            else -> fragment.navigator.openNavigationDrawer()
        }
    }
}
