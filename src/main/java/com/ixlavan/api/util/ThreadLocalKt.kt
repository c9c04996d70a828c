/*
 * Shorthand for by threadLocal { ... } declarations that returns a new ThreadLocalDelegate.
 */
package com.ixlavan.api.util

inline fun <reified T : Any> threadLocal(noinline init: () -> T): ThreadLocalDelegate<T> {
    return ThreadLocalDelegate(init)
}
