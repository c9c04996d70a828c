/*
 * Carries the is_empty_user flag for the profile editor and rebuilds it from a Bundle in
 * fromBundle.
 */
package com.ixlavan.shopscript.profile_editor

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileEditorFragmentArgs(
  val isEmptyUser: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileEditorFragmentArgs {
      bundle.setClassLoader(ProfileEditorFragmentArgs::class.java.classLoader)
      val __isEmptyUser : Boolean
      // An absent key yields false, so a caller cannot tell a missing flag from an explicit false.
      if (bundle.containsKey("is_empty_user")) {
        __isEmptyUser = bundle.getBoolean("is_empty_user")
      } else {
        __isEmptyUser = false
      }
      return ProfileEditorFragmentArgs(__isEmptyUser)
    }
  }
}
