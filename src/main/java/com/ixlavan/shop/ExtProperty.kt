package com.ixlavan.shop

import com.ixlavan.api.IxlavanException
import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KProperty

/**
 * A delegate that gives each exception instance a value. The first read stores initial in map, and
 * later reads return whatever is stored.
 */
class ExtProperty<R : IxlavanException, T>
    (val initial: T) {
    // Weak keys: an exception's values go with it; shared by the threads that make exceptions.
    val map: MutableMap<R, Any?> = Collections.synchronizedMap(WeakHashMap())

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(ref: R, property: KProperty<*>): T =
        map.getOrPut(ref) { initial } as T

    operator fun setValue(ref: R, property: KProperty<*>, value: T) {
        map[ref] = value
    }
}
