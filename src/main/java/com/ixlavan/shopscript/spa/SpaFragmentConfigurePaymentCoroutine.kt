/*
 * Calls configurePaymentMenu on the held fragment each time execute runs.
 */
package com.ixlavan.shopscript.spa

internal class SpaFragmentConfigurePaymentCoroutine(
        private val fragment: SpaFragment
) {

    fun execute() {
        fragment.configurePaymentMenu()
    }
}
