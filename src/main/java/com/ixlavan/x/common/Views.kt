package com.ixlavan.x.common

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The activity that shows this view, if any. */
fun View.getActivity(): Activity? =
    generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

/**
 * The navigation controller of the outermost navigation host around this view; for a view beside
 * the hosts (a drawer's), the outermost host in its window.
 */
fun View.findRootNavController(): NavController =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.navControllerTag() }
        .lastOrNull()
        ?: generateSequence(listOf(rootView)) { level -> level.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .firstNotNullOfOrNull { level -> level.firstNotNullOfOrNull { it.navControllerTag() } }
        ?: Navigation.findNavController(this)

private fun View.navControllerTag() = getTag(androidx.navigation.R.id.nav_controller_view_tag) as? NavController

/** The brand's pink and orange for the refresh spinner. */
fun setIxlavanBrandColors(swipeRefreshLayout: SwipeRefreshLayout) {
    swipeRefreshLayout.setColorSchemeColors(0xFFFF0078.toInt(), 0xFFFF5900.toInt())
}

@JvmName("setIxlavanBrandColorsOn")
fun SwipeRefreshLayout.setIxlavanBrandColors() = setIxlavanBrandColors(this)
