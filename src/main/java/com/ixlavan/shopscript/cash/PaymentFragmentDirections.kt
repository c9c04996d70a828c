/*
 * Empty directions holder: no actions lead out of the payment screen.
 */
package com.ixlavan.shopscript.cash

class PaymentFragmentDirections private constructor() {
    companion object
}
