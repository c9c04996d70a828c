/*
 * A holder that cannot be instantiated, with an empty companion object and no navigation actions.
 */
package com.ixlavan.shopscript

class FragmentLoadingTmpDirections private constructor() {
  companion object
}
