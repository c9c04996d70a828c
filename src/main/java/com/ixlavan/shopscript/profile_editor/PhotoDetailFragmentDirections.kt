package com.ixlavan.shopscript.profile_editor

/**
 * Defines no navigation actions: it has only a private constructor and an empty companion.
 */
class PhotoDetailFragmentDirections private constructor() {
  companion object {
  }
}
