package com.ixlavan.shop

import com.ixlavan.api.IxlavanException
import kotlin.reflect.KProperty

/**
 * A delegate that gives each exception instance a value. The first read stores initial in map, and
 * later reads return whatever is stored.
 */
class ExtProperty<R : IxlavanException, T : Any>
    (val initial: T) {
    val map: HashMap<R, Any> = HashMap()

    operator fun getValue(ref: R, property: KProperty<*>): Any =
        map.getOrPut(ref) { initial }
}
