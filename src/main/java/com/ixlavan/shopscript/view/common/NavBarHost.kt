package com.ixlavan.shopscript.view.common

import android.view.View
import android.widget.ImageButton

/**
 * Removal takes the listener itself, so callers keep the same lambda instance they passed to
 * setFabOnClickListener.
 */
interface NavBarHost {
    /**
     * Getter for actual platform FAB.
     */
    val fab: ImageButton?
    /**
     * Shows or hides the navigation bar.
     */
    fun setNavBarVisibility(visibility: Boolean)

    /**
     * Does host support navigation controls in top of the sidebar
     * In this case sidebar should omit up navigation.
     */
    fun isTabletMode(): Boolean

    /**
     * Bind listener to fab.
     */
    fun setFabOnClickListener(listener: (View) -> Unit)

    /**
     * Detach fab from listener.
     * @See NavBarHost.setFabOnClickListener
     */
    fun removeFabOnClickListener(listener: (View) -> Unit)
}
