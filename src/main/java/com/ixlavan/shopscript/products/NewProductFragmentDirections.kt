/*
 * Declares a holder that cannot be instantiated and exposes no actions.
 */
package com.ixlavan.shopscript.products

class NewProductFragmentDirections private constructor() {
  public companion object
}
