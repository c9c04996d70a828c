/*
 * Property delegate that gives each thread its own value, made by create on that thread's first
 * read and reused after that.
 */
package com.ixlavan.api.util

import kotlin.reflect.KProperty

class ThreadLocalDelegate<T : Any>(private val create: () -> T) {
    private val threadLocal = ThreadLocal<T>()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        var value = threadLocal.get()
        if (value == null) {
            value = create()
            threadLocal.set(value)
        }

        return value
    }

}
