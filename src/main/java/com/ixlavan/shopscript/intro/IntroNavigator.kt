/*
 * Implemented by the host activity, and IntroFragment calls it when its next button is clicked.
 */
package com.ixlavan.shopscript.intro

interface IntroNavigator {

    fun navigateToAuthFragment()
}
