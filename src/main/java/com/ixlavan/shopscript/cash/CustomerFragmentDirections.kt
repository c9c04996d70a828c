/*
 * Navigation directions for the customer screen; the private constructor and empty companion leave
 * no actions and no instances.
 */
package com.ixlavan.shopscript.cash

class CustomerFragmentDirections private constructor() {
    companion object
}
