/*
 * Navigation directions for a global action to the SPA fragment. ActionGlobalToSpaFragment packs
 * its values into a Bundle under fixed keys, which the destination reads. Instances are equal by
 * value over all six fields. The product and newItem fields are not constructor parameters, so
 * every instance sends product as null and new_item as false.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import androidx.navigation.NavDirections

class NavCashDirections private constructor() {
    companion object

    class ActionGlobalToSpaFragment(
        public val path: String,
        public val order: String?,
        public val title: String,
        public val itemId: String?,
    ) : NavDirections {
        /**
         * Not a constructor parameter, so it is always null in the bundle.
         */
        public val product: String? = null

        /**
         * Likewise fixed, so "new_item" is always false.
         */
        public val newItem: Boolean = false

        override val actionId: Int = R.id.action_global_to_spaFragment

        /**
         * Builds a fresh Bundle on each read. The keys "item_id" and "new_item" differ from the
         * property names, and the destination must read them under these keys.
         */
        public override val arguments: Bundle
            get() {
                val result: Bundle = Bundle()
                result.putString("path", this.path)
                result.putString("order", this.order)
                result.putString("product", this.product)
                result.putString("title", this.title)
                result.putString("item_id", this.itemId)
                result.putBoolean("new_item", this.newItem)
                return result
            }

        /**
         * Uses the usual 31-multiplier combination over the same fields that equals compares. A
         * null counts as 0, and newItem counts as 1 or 0.
         */
        public override fun hashCode(): Int {
            var result: Int = path.hashCode()
            result = 31 * result + (order?.hashCode() ?: 0)
            result = 31 * result + (product?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + (itemId?.hashCode() ?: 0)
            result = 31 * result + (if (newItem) 1 else 0)
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalToSpaFragment) return false
            if (path != other.path) return false
            if (order != other.order) return false
            if (product != other.product) return false
            if (title != other.title) return false
            if (itemId != other.itemId) return false
            if (newItem != other.newItem) return false
            return true
        }

        public override fun toString(): String = "ActionGlobalToSpaFragment(path=" + path +
                ", order=" + order + ", product=" + product + ", title=" + title + ", itemId=" +
                itemId + ", newItem=" + newItem + ")"
    }
}
