/*
 * Navigation arguments for the add screen, read back from the Bundle passed to it.
 */
package com.ixlavan.shopscript.add_wa

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AddIxlavanFragmentArgs(
  public val showSignOut: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddIxlavanFragmentArgs {
      // Sets the bundle's class loader before any value is read.
      bundle.setClassLoader(AddIxlavanFragmentArgs::class.java.classLoader)
      val _showSignOut : Boolean
      // A missing key falls back to false, so an empty bundle yields showSignOut=false.
      if (bundle.containsKey("showSignOut")) {
        _showSignOut = bundle.getBoolean("showSignOut")
      } else {
        _showSignOut = false
      }
      return AddIxlavanFragmentArgs(_showSignOut)
    }
  }
}
