/*
 * Builds the navigation directions for the global action to the SPA fragment, packing path, order,
 * product, title, item id and a new-item flag into a Bundle.
 */
package com.ixlavan.shopscript.orders

import android.os.Bundle
import androidx.navigation.NavDirections

class NavOrdersRightDirections private constructor() {

    data class ActionGlobalToSpaFragment private constructor(
        val path: String,
        val order: String?,
        val product: String?,
        val title: String,
        val itemId: String?,
        val newItem: Boolean
    ) : NavDirections {
        /**
         * This secondary constructor is the public way to create the action, and it always sets
         * product to null.
         */
        constructor(
            path: String,
            order: String?,
            title: String,
            itemId: String?,
            newItem: Boolean
        ) : this(path, order, null, title, itemId, newItem)

        override val actionId = R.id.action_global_to_spa_fragment

        /**
         * Null order, product and itemId are still written, as null values under their keys.
         */
        override val arguments
            get() = Bundle().apply {
                    putString("path", this@ActionGlobalToSpaFragment.path)
                    putString("order", this@ActionGlobalToSpaFragment.order)
                    putString("product", this@ActionGlobalToSpaFragment.product)
                    putString("title", this@ActionGlobalToSpaFragment.title)
                    // The keys here are snake case ("item_id", "new_item") and differ from the
                    // property names.
                    putString("item_id", this@ActionGlobalToSpaFragment.itemId)
                    putBoolean("new_item", this@ActionGlobalToSpaFragment.newItem)
                }
    }

    companion object {
        /** The order's page: its raw JSON [source], number [objectId] and id [settingsId]. */
        fun actionGlobalToSpaFragment(
            path: String,
            source: String?,
            objectId: String,
            settingsId: String?,
            clearStack: Boolean
        ): NavDirections = ActionGlobalToSpaFragment(path, source, objectId, settingsId, clearStack)
    }
}
