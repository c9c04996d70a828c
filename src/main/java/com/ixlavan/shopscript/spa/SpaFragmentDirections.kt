/*
 * Describes navigation from the SPA fragment to a new instance of itself. The fields are packed
 * into a Bundle under the keys that SpaFragmentArgs.fromBundle reads. The companion factory is the
 * shortest entry point and always passes false for both flags.
 */
package com.ixlavan.shopscript.spa

import android.os.Bundle
import androidx.navigation.NavDirections

class SpaFragmentDirections private constructor() {
    data class ActionSpaFragmentToSpaFragment(
        val path: String,
        val order: String?,
        val product: String?,
        val title: String,
        val itemId: String?,
        val newItem: Boolean,
        val fromPush: Boolean
    ) : NavDirections {
        /**
         * Leaves order and product null and title empty. Since arguments still writes every key,
         * fromBundle finds all required keys present and accepts the empty title as non-null.
         */
        constructor(
            path: String,
            itemId: String?,
            newItem: Boolean,
            fromPush: Boolean
        ) : this(
            path,
            null,
            null,
            "",
            itemId,
            newItem,
            fromPush
        )

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read. Null order, product and itemId values are
                // still put, so their keys exist for fromBundle's containsKey checks.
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

        override val actionId: Int = R.id.action_spaFragment_to_spaFragment

    }

    companion object {
        fun actionSpaFragmentToSpaFragment(
            path: String,
            itemId: String? = null
        ): NavDirections =
            ActionSpaFragmentToSpaFragment(path, itemId, false, false)
    }
}
