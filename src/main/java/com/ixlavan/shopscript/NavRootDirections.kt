/*
 * Navigation Component directions for the app's global actions, each packaged as a NavDirections
 * object that pairs an action id with a Bundle of arguments. Callers get four of these actions
 * through the companion factory functions and pass the result to a NavController. The
 * NavController reads actionId to pick the route and arguments to fill the destination's
 * arguments. The Bundle keys written here must match the argument names the destination fragments
 * read. Each action compares by its argument values, so two actions built from equal arguments are
 * equal.
 */
package com.ixlavan.shopscript

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixlavan.shop.Rights
import java.io.Serializable

class NavRootDirections private constructor() {
    companion object {
        /**
         * The default is used only when the argument is omitted; passing null explicitly stores
         * null under the "tab" key.
         */
        fun actionGlobalShopScriptRoot(tab: String? = "shop?showCheckList=1"): NavDirections = ActionGlobalShopScriptRoot(tab)

        fun actionGlobalPinCodeFragment(forRemove: Boolean): NavDirections = ActionGlobalPinCodeFragment(forRemove)

        fun actionGlobalProfileEditorFragment(isEmptyUser: Boolean): NavDirections =
            ActionGlobalProfileEditorFragment(isEmptyUser)

        fun actionGlobalToAddIxlavanFragment(showSignOut: Boolean): NavDirections =
            ActionGlobalToAddIxlavanFragment(showSignOut)
    }

    /**
     * Its fields are initialised inside the class rather than taken from a constructor, so every
     * instance carries the same values into the seven Bundle keys.
     */
    class ActionGlobalToSpaFragment(
    ) : NavDirections {
        override val actionId: Int = 0

        val path: String? = null
        val order: String? = null
        val product: String? = null
        val title: String? = null
        val itemId: String? = null
        val newItem: Boolean = false
        val fromPush: Boolean = false

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("path", this.path)
                result.putString("order", this.order)
                result.putString("product", this.product)
                result.putString("title", this.title)
                // Multi-word properties use snake_case keys, for example itemId goes under
                // "item_id", and the destination must read these spellings.
                result.putString("item_id", this.itemId)
                result.putBoolean("new_item", this.newItem)
                result.putBoolean("from_push", this.fromPush)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToSpaFragment(path=$path, order=$order, product=$product, title=$title, itemId=$itemId, newItem=$newItem, fromPush=$fromPush)"
        }

        /**
         * All seven fields are compared in declaration order, and the first mismatch returns
         * false; the exact class check means a subclass instance never equals a base instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionGlobalToSpaFragment

            if (path != other.path) return false
            if (order != other.order) return false
            if (product != other.product) return false
            if (title != other.title) return false
            if (itemId != other.itemId) return false
            if (newItem != other.newItem) return false
            if (fromPush != other.fromPush) return false

            return true
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }
    }

    class ActionGlobalPinCodeFragment(
            val forRemove: Boolean,
    ) : NavDirections {
        /**
         * The pin code screen reads the flag under the camelCase key "forRemove", unlike the
         * snake_case keys of the other actions.
         */
        override val actionId: Int = R.id.action_global_pinCodeFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("forRemove", this.forRemove)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalPinCodeFragment(forRemove=$forRemove)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionGlobalPinCodeFragment

            if (forRemove != other.forRemove) return false

            return true
        }

        /**
         * Equality depends only on forRemove, so mapping true to 1 and false to 0 keeps equal
         * objects on equal hashes.
         */
        override fun hashCode(): Int {
            return if (forRemove) 1 else 0
        }
    }

    class ActionGlobalProfileEditorFragment(
            val isEmptyUser: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_profileEditorFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Kotlin name isEmptyUser is stored under the key "is_empty_user".
                result.putBoolean("is_empty_user", this.isEmptyUser)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalProfileEditorFragment(isEmptyUser=$isEmptyUser)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionGlobalProfileEditorFragment

            if (isEmptyUser != other.isEmptyUser) return false

            return true
        }

        override fun hashCode(): Int {
            return if (isEmptyUser) 1 else 0
        }
    }

    class ActionGlobalErrorFragment(
    ) : NavDirections {
        override val actionId: Int = 0

        /**
         * Both strings are fixed at null, so the "error_text" and "more_info" keys are present in
         * the Bundle with null values.
         */
        val errorText: String? = null
        val moreInfo: String? = null


        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("error_text", this.errorText)
                result.putString("more_info", this.moreInfo)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalErrorFragment(errorText=$errorText, moreInfo=$moreInfo)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The safe cast returns false for null and for unrelated types before the class check
            // runs; the class check then rejects subclasses.
            val dest1: ActionGlobalErrorFragment =
                other as? ActionGlobalErrorFragment ?: return false
            if (other == null || this::class != other::class) return false
            if (errorText != dest1.errorText) return false
            if (moreInfo != dest1.moreInfo) return false
            return true
        }

        /**
         * A constant hash agrees with equals, because equal objects always get equal hashes, but
         * it puts every instance in the same hash bucket.
         */
        override fun hashCode(): Int {
            return 0
        }
    }

    class ActionGlobalShopScriptRoot(val tab: String?): NavDirections {
        override val actionId: Int = R.id.action_global_shopScriptRootFragment
        val rights: Rights? = null

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("tab", this.tab)
                // The put method is chosen at runtime from the interfaces Rights implements.
                // Parcelable is checked first, so a type that implements both is stored as
                // Parcelable. If Rights implements neither, every read of arguments throws. A null
                // rights is stored as a null value under "rights".
                if (Parcelable::class.java.isAssignableFrom(Rights::class.java)) {
                    result.putParcelable("rights", this.rights as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Rights::class.java)) {
                    result.putSerializable("rights", this.rights as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        Rights::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String {
            return "ActionGlobalShopScriptRoot(tab=$tab, rights=$rights)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val dest1: ActionGlobalShopScriptRoot =
                other as? ActionGlobalShopScriptRoot ?: return false
            if (other == null || this::class != other::class) return false
            if (tab != dest1.tab) return false
            if (rights != dest1.rights) return false
            return true
        }

        /**
         * Uses 31-based mixing with null counted as 0; for example tab "a" (hash 97) and null
         * rights give 97 * 31 + 0 = 3007.
         */
        override fun hashCode(): Int {
            return (tab?.hashCode() ?: 0) * 31 + (rights?.hashCode() ?: 0)
        }
    }

    class ActionGlobalToAddIxlavanFragment(val showSignOut: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_global_addIxlavanFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The add screen reads this flag under the key "showSignOut", so renaming the key
                // breaks the destination's lookup.
                result.putBoolean("showSignOut", this.showSignOut)
                return result
            }

        override fun toString(): String {
            return "ActionGlobalToAddIxlavanFragment(showSignOut=$showSignOut)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionGlobalToAddIxlavanFragment

            if (showSignOut != other.showSignOut) return false

            return true
        }

        override fun hashCode(): Int {
            return if (showSignOut) 1 else 0
        }
    }
}
