/*
 * Declares no navigation actions from the about screen; there is only a private constructor and an
 * empty companion object.
 */
package com.ixlavan.shopscript.about

class AboutFragmentDirections private constructor() {
  companion object
}
