/*
 * Builds navigation directions for two global actions. Only the first action carries arguments.
 * ActionGlobalProdToSpaFragment packs its values into a Bundle under fixed keys. Equality, hashing
 * and text form compare the same six values. The companion functions are the entry points that
 * construct each kind of direction.
 */
package com.ixlavan.shopscript.products

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavProductsRightDirections private constructor() {
  public class ActionGlobalProdToSpaFragment(
    public val path: String,
    public val product: String? = null,
    public val title: String,
    public val itemId: String?,
    public val newItem: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_prod_to_spa_fragment

    public val order: String? = null

    /**
     * Each read builds a new Bundle. Nullable values are still stored under their key. Key names
     * differ from property names for itemId and newItem, which become "item_id" and "new_item".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("path", this.path)
        result.putString("order", this.order)
        result.putString("product", this.product)
        result.putString("title", this.title)
        result.putString("item_id", this.itemId)
        result.putBoolean("new_item", this.newItem)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalProdToSpaFragment) return false

      if (this.path != other.path) return false
      if (this.order != other.order) return false
      if (this.product != other.product) return false
      if (this.title != other.title) return false
      if (this.itemId != other.itemId) return false
      if (this.newItem != other.newItem) return false
      return true
    }

    /**
     * Combines the fields in the same order as equals, with multiplier 31. A null field adds 0,
     * and newItem adds 1 or 0, so instances that are equal hash alike.
     */
    public override fun hashCode(): Int {
      var result = path.hashCode()
      result = 31 * result + (order?.hashCode() ?: 0)
      result = 31 * result + (product?.hashCode() ?: 0)
      result = 31 * result + title.hashCode()
      result = 31 * result + (itemId?.hashCode() ?: 0)
      result = 31 * result + (if (newItem) 1 else 0)
      return result
    }

    public override fun toString(): String =
        """ActionGlobalProdToSpaFragment(path=$path, order=$order, product=$product, title=$title, itemId=$itemId, newItem=$newItem)"""
  }

  public companion object {
    /**
     * product defaults to null and may be omitted. itemId has no default, so it must be passed
     * even when null.
     */
    public fun actionGlobalProdToSpaFragment(
      path: String,
      product: String? = null,
      title: String,
      itemId: String?,
      newItem: Boolean
    ): NavDirections = ActionGlobalProdToSpaFragment(path, product, title, itemId, newItem)

    /**
     * This action carries only its id and no arguments.
     */
    public fun actionGlobalProdNewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_prod_new_fragment)
  }
}
