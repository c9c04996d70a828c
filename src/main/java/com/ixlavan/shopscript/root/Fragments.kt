package com.ixlavan.shopscript.root

/**
 * Screens that the root's controls open through the Navigator.
 */
enum class Fragments {
    /** The shop app's installer. */
    Install,
    /** The cloud shop's subscription. */
    Subscription
}
