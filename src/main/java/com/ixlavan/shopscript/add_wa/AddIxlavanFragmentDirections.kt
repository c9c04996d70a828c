/*
 * Declares no navigation actions from the add screen; there is only a private constructor and an
 * empty companion object.
 */
package com.ixlavan.shopscript.add_wa

class AddIxlavanFragmentDirections private constructor() {
  companion object
}
