/*
 * Checks whether a back-stack entry's destination is the nested global orders graph, comparing
 * ids.
 */
package com.ixlavan.shopscript

import androidx.navigation.NavBackStackEntry

internal fun isGlobalOrderDestination(entry: NavBackStackEntry): Boolean {
    return entry.destination.id == R.id.global_navigation_nested_orders
}
