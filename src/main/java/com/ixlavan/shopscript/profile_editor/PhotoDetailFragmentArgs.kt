/*
 * Holds the photo URL argument and rebuilds it from a Bundle under the key photoUrlBundle, the
 * same key PhotoDetailFragment reads.
 */
package com.ixlavan.shopscript.profile_editor

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoDetailFragmentArgs(
  val photoUrlBundle: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotoDetailFragmentArgs {
      bundle.setClassLoader(PhotoDetailFragmentArgs::class.java.classLoader)
      val __photoUrlBundle : String?
      if (bundle.containsKey("photoUrlBundle")) {
        __photoUrlBundle = bundle.getString("photoUrlBundle")
        // A key that is present but holds null is rejected, while an absent key falls back to an
        // empty string.
        if (__photoUrlBundle == null) {
          throw IllegalArgumentException("Argument \"photoUrlBundle\" is marked as non-null but was passed a null value.")
        }
      } else {
        __photoUrlBundle = ""
      }
      return PhotoDetailFragmentArgs(__photoUrlBundle)
    }
  }
}
