/*
 * Lets callers register and remove back-click listeners on one handler.
 */
package com.ixlavan.shopscript.view

interface BackClickHandler {
    fun addBackClickListener(listener: OnBackClickListener)

    fun removeBackClickListener(listener: OnBackClickListener)
}
