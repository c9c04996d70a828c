/*
 * Ties the installation list's error observer to the drawer: opening the drawer starts observing
 * the list fragment's hasError state, and closing it stops. Slide and state-change events are
 * ignored. Both handlers need the activity's binding to be set and an InstallationListFragment in
 * the installations container, or they throw.
 */
package com.ixlavan.shopscript

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class ShopScriptDrawerListener(private val activity: ShopScriptActivity) : DrawerLayout.DrawerListener {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Do nothing
    }

    override fun onDrawerOpened(drawerView: View) {
        val fragment = activity.supportFragmentManager.findFragmentById(activity.binding!!.installations.id)
        val installationListFragment = fragment as InstallationListFragment
        // Using the fragment's view lifecycle owner also stops delivery if the fragment's view is
        // destroyed while the drawer is open.
        installationListFragment.viewModel.hasError.observe(
            fragment.viewLifecycleOwner,
            installationListFragment.errorStateObserver
        )
    }

    override fun onDrawerClosed(drawerView: View) {
        val fragment = activity.supportFragmentManager.findFragmentById(activity.binding!!.installations.id)
        val installationListFragment = fragment as InstallationListFragment
        // This removes the same observer instance that onDrawerOpened registered.
        installationListFragment.viewModel.hasError.removeObserver(installationListFragment.errorStateObserver)


    }

    override fun onDrawerStateChanged(newState: Int) {
        // Do nothing
    }
}
