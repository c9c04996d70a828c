/*
 * Reacts to each navigation change in one of two modes chosen by ord: start-drawer management or
 * screen-view tracking. In drawer mode, root destinations unlock the drawer and every other
 * destination locks it closed. The activity's shouldReopenDrawer flag carries state from one
 * change to the next, so the drawer reopens after the user leaves the settings root.
 */
package com.ixlavan.shopscript

import android.os.Bundle
import android.view.Gravity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class ShopScriptActivityDestinationListener(
    private val activity: ShopScriptActivity,
    private val ord: Int
) : NavController.OnDestinationChangedListener {
    // ord 0 manages the drawer, any other value reports screen views
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when(ord) {
            0 -> {
                val id = destination.id
                // Root destinations unlock the drawer, except on the demo installations
                if (id == R.id.global_root || id == R.id.destination_marketing_root || id == R.id.global_help_root) {
                    // When the current installation is null, both safe calls yield null, which
                    // matches neither string, so the drawer unlocks.
                    if (activity.installationsController.currentInstallation.value?.domain != "demo1-ru.shop.example" && activity.installationsController.currentInstallation.value?.domain != "demo1.shop.example") {
                        // binding!! throws if the binding is null, so this listener must only run
                        // while the activity's binding is set.
                        activity.binding!!.drawerLayout.setDrawerLockMode(
                            DrawerLayout.LOCK_MODE_UNLOCKED,
                            Gravity.START
                        )
                    }
                } else {
                    activity.binding!!.drawerLayout.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        Gravity.START
                    )
                }

                // Arriving at the settings destination cancels any pending reopen.
                if (id == R.id.destination_settings) {
                    activity.shouldReopenDrawer = false
                }

                // The flag is cleared before opening, so each arming opens the drawer once. The
                // reports and settings roots leave it pending. For example, the settings root sets
                // the flag, and a later change to global_root clears it and opens the drawer.
                if (activity.shouldReopenDrawer && id != R.id.destination_reports_root && id != R.id.destination_settings_root) {
                    activity.shouldReopenDrawer = false
                    activity.binding!!.drawerLayout.openDrawer(GravityCompat.START)
                }
                // This is set after the reopen check, so landing on the settings root arms the
                // reopen for the next change rather than this one.
                if (id == R.id.destination_settings_root) {
                    activity.shouldReopenDrawer = true
                }
            }
            else -> {
                // The destination label is passed as both arguments.
                activity.tracking.trackScreenView(destination.label, destination.label)
            }
        }
    }
}
