/*
 * Offers no actions: a private constructor and an empty companion leave nothing to call.
 */
package com.ixlavan.shopscript.view.error

class ResponseViewFragmentDirections private constructor() {
    companion object
}
