/*
 * Rebuilds the root screen's navigation arguments from a Bundle and gives them value equality,
 * hashing and a readable form. fromBundle demands that both keys exist, but a present key may
 * still hold null, so either property can come back null. Equality and hashing both compare tab
 * first, then rights.
 */
package com.ixlavan.shopscript.root

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixlavan.shop.Rights
import java.io.Serializable

class ShopScriptRootArgs(
  public val tab: String?,
  public val rights: Rights?
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShopScriptRootArgs {
      // Sets the class loader first so that a Parcelable Rights value can be unmarshalled with
      // this module's classes.
      bundle.setClassLoader(ShopScriptRootArgs::class.java.classLoader)
      val __tab : String?
      if (bundle.containsKey("tab")) {
        // A key stored with a null value yields a null tab. Only a missing key throws.
        __tab = bundle.getString("tab")
      } else {
        throw IllegalArgumentException("Required argument \"tab\" is missing and does not have an android:defaultValue")
      }
      val __rights : Rights?
      if (bundle.containsKey("rights")) {
        // The check runs on the Rights class itself, not on the stored value. So if Rights
        // implements neither interface, reading fails even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(Rights::class.java) ||
            Serializable::class.java.isAssignableFrom(Rights::class.java)) {
          __rights = bundle.get("rights") as Rights?
        } else {
          throw UnsupportedOperationException(Rights::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rights\" is missing and does not have an android:defaultValue")
      }
      return ShopScriptRootArgs(__tab, __rights)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ShopScriptRootArgs) return false
    if (tab != other.tab) return false
    if (rights != other.rights) return false
    return true
  }

  override fun hashCode(): Int {
    // Null properties hash as 0, so tab = null and rights = null give a result of 0.
    var result = tab?.hashCode() ?: 0
    result = 31 * result + (rights?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ShopScriptRootArgs(tab=$tab, rights=$rights)"
  }
}
