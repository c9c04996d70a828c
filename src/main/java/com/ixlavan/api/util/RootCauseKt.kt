/*
 * Follows the cause chain to its end; the set stops loops, so A caused by B caused by A returns A.
 */
package com.ixlavan.api.util

internal val Throwable.rootCause: Throwable
    get() {
        var cause = this
        val known = mutableSetOf<Throwable>()
        while (!known.contains(cause)) {
            if (cause.cause == null) {
                return cause
            }
            known.add(cause)
            cause = cause.cause!!
        }
        return cause
    }
