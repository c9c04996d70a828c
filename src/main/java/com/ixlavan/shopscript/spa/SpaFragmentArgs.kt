/*
 * Builds the SPA fragment's navigation arguments from a Bundle. The keys path, order, product,
 * title and item_id must all be present, and path and title must also be non-null, or an
 * IllegalArgumentException is thrown. The new_item and from_push flags are optional. The keys
 * match those that SpaFragmentDirections writes into its arguments bundle.
 */
package com.ixlavan.shopscript.spa

import android.os.Bundle
import androidx.navigation.NavArgs

data class SpaFragmentArgs(
    val path: String,
    val order: String?,
    val product: String?,
    val title: String,
    val itemId: String?,
    val newItem: Boolean,
    val fromPush: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpaFragmentArgs {
            bundle.classLoader = SpaFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("path")) {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            // A present but null path throws a different message from a missing one, so the two
            // failures can be told apart.
            val path = bundle.getString("path")
                ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            // Presence and nullness are separate rules here: a bundle that maps "order" to null
            // passes and yields a null order, but a bundle without the key throws.
            if (!bundle.containsKey("order")) {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            }
            val order = bundle.getString("order")
            if (!bundle.containsKey("product")) {
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val product = bundle.getString("product")
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("item_id")) {
                throw IllegalArgumentException("Required argument \"item_id\" is missing and does not have an android:defaultValue")
            }
            val itemId = bundle.getString("item_id")
            // A missing new_item or from_push key gives false rather than an exception, unlike the
            // five string keys above.
            return SpaFragmentArgs(
                path,
                order,
                product,
                title,
                itemId,
                if (bundle.containsKey("new_item")) bundle.getBoolean("new_item") else false,
                if (bundle.containsKey("from_push")) bundle.getBoolean("from_push") else false
            )
        }
    }
}
