/*
 * Acts as a callback taking the new notification state and whether the switch succeeded, and shows
 * a short snackbar on the fragment's root view reporting that outcome.
 */
package com.ixlavan.shopscript.spa

import com.google.android.material.snackbar.Snackbar
import com.ixlavan.shopscript.R

internal class SpaFragmentSwitchNotificationsListener(
        private val fragment: SpaFragment
) : (Boolean, Boolean) -> Unit {
    override fun invoke(on: Boolean, success: Boolean) {
        // Picks one of four strings; for example on=true, success=false selects the error text for
        // turning notifications on.
        val textId = if (on) {
            if (success) R.string.order_details_switch_notification_suc_subtitle_on
            else R.string.order_details_switch_notification_error_subtitle_on
        } else {
            if (success) R.string.order_details_switch_notification_suc_subtitle_off
            else R.string.order_details_switch_notification_error_subtitle_off
        }
        Snackbar.make(fragment.binding.rootView, textId, Snackbar.LENGTH_SHORT).show()
    }
}
