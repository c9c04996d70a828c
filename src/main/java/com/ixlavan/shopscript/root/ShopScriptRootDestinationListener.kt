/*
 * Shows the root's floating button only on the orders and products destinations and hides it on
 * every other one.
 */
package com.ixlavan.shopscript.root

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.ixlavan.shopscript.view.common.BaseFragment

internal class ShopScriptRootDestinationListener(private val fragment: BaseFragment) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The host must be a ShopScriptRoot; any other BaseFragment makes this cast throw.
        val fragment = fragment as ShopScriptRoot
        // Without a fab, as on compact widths, nothing changes.
        val fabViewById = fragment.fab ?: return
        // tablets or foldables
        fabViewById.visibility = if (destination.id == R.id.nav_orders || destination.id == R.id.nav_products) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
