/*
 * Handles three fragment view events: window insets, swipe-to-refresh and toolbar menu clicks. On
 * insets it sets the toolbar's top margin to the top of the combined bar and keyboard insets. It
 * then passes those insets to fragment.applyInsets in a coroutine on the view lifecycle scope, so
 * the work is cancelled with the view. Refresh calls fragment.refresh(true), and menu clicks go to
 * SpaFragment.onToolbarMenuItemClick.
 */
package com.ixlavan.shopscript.spa

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.launch

class SpaFragmentViewListener(private val fragment: SpaFragment) : OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keyboard insets are merged with the system bars so that applyInsets also sees the
        // space the keyboard takes.
        val barInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        // Keep the toolbar below the status bar
        val toolbar = fragment.binding.toolbar
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = barInsets.top
        toolbar.layoutParams = params
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.applyInsets(barInsets)
        }
        // Returning CONSUMED keeps child views from applying these insets again.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onRefresh() {
        fragment.refresh(true)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return SpaFragment.onToolbarMenuItemClick(fragment, item!!)
    }
}
