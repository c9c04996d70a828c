package com.ixlavan.shopscript.common

/** Opens the main navigation drawer. */
interface NavDrawerController {
    fun openDrawer()
}
