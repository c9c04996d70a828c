/*
 * Describes the single navigation action from the root screen to the SPA fragment. It pairs the
 * action id with a Bundle that holds the seven argument keys. The companion factory is the entry
 * point and returns the action as plain NavDirections. Equality, hashing and toString cover the
 * same seven values in the same order.
 */
package com.ixlavan.shopscript.root

import android.os.Bundle
import androidx.navigation.NavDirections

public class ShopScriptRootDirections private constructor() {
  public class ActionShopScriptRootToSpaFragment(
    public val path: String,
    public val title: String,
    public val itemId: String? = null,
    public val newItem: Boolean = false,
    public val fromPush: Boolean = true
  ) : NavDirections {
    /**
     * The id comes from this module's R class and must match the action that the navigation graph
     * declares.
     */
    override val actionId: Int = com.ixlavan.shopscript.R.id.action_shopScriptRoot_to_spaFragment

    /**
     * No constructor parameter sets order or product, so both stay null. They are still written to
     * the Bundle under "order" and "product".
     */
    public val order: String? = null

    public val product: String? = null

    /**
     * Builds a new Bundle on every read. Kotlin names map to snake_case keys (itemId to "item_id",
     * newItem to "new_item", fromPush to "from_push"), and the receiving side must read those
     * exact keys.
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
        result.putBoolean("from_push", this.fromPush)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionShopScriptRootToSpaFragment) return false
      if (this.path != other.path) return false
      if (this.order != other.order) return false
      if (this.product != other.product) return false
      if (this.title != other.title) return false
      if (this.itemId != other.itemId) return false
      if (this.newItem != other.newItem) return false
      if (this.fromPush != other.fromPush) return false
      return true
    }

    public override fun hashCode(): Int {
      // path and title are non-null and are hashed directly. The nullable fields add 0 when null.
      var result = path.hashCode()
      result = 31 * result + (order?.hashCode() ?: 0)
      result = 31 * result + (product?.hashCode() ?: 0)
      result = 31 * result + title.hashCode()
      result = 31 * result + (itemId?.hashCode() ?: 0)
      result = 31 * result + newItem.hashCode()
      result = 31 * result + fromPush.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionShopScriptRootToSpaFragment(path=$path, order=$order, product=$product, title=$title, itemId=$itemId, newItem=$newItem, fromPush=$fromPush)"
  }

  public companion object {
    /**
     * Defaults mean that a call with only path and title produces itemId = null, newItem = false
     * and fromPush = true.
     */
    public fun actionShopScriptRootToSpaFragment(
      path: String,
      title: String,
      itemId: String? = null,
      newItem: Boolean = false,
      fromPush: Boolean = true
    ): NavDirections = ActionShopScriptRootToSpaFragment(path, title, itemId, newItem, fromPush)
  }
}
