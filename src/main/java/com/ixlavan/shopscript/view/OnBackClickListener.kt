/*
 * Called on a back click, and returns a Boolean result to the caller.
 */
package com.ixlavan.shopscript.view

interface OnBackClickListener {
    fun onBackClick(): Boolean
}
