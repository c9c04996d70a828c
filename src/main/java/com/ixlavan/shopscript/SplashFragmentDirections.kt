/*
 * Navigation directions from the splash screen: one action, via the global action id, that always
 * passes showSignOut=false.
 */
package com.ixlavan.shopscript

import android.os.Bundle
import androidx.navigation.NavDirections

class SplashFragmentDirections private constructor() {
  companion object

  class ActionSplashFragmentToAddIxlavanFragment : NavDirections {
    override val actionId: Int = R.id.action_global_addIxlavanFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read.
        val result = Bundle()
        result.putBoolean("showSignOut", false)
        return result
      }

    /**
     * Every instance carries the same fixed arguments, so any two instances are equal and hashCode
     * is the constant 0.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSplashFragmentToAddIxlavanFragment) return false
      return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String =
        "ActionSplashFragmentToAddIxlavanFragment(showSignOut=false)"
  }
}
