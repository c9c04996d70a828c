/*
 * A map that holds its values through WeakReference, so the garbage collector may drop a value
 * while its key remains. Cleared entries are pruned lazily: get removes the key when its reference
 * is empty, and containsValue removes each cleared entry it passes. size, containsKey and isEmpty
 * still count such stale keys.
 */
package com.ixlavan.shopscript.view

import java.lang.ref.WeakReference

class MutableWeakRefMap<K, V> : MutableMap<K, V> {

    private val data = mutableMapOf<K, WeakReference<V>>()

    override val size: Int
        get() = data.size

    override fun containsKey(key: K): Boolean =
        data.containsKey(key)

    override fun containsValue(value: V): Boolean {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val v = entry.value.get()
            if (v != null) {
                if (value == v) {
                    return true
                }
            } else {
                iterator.remove()
            }
        }
        return false
    }

    override fun get(key: K): V? {
        // When the key is absent or its value has been collected, the result is null and the key
        // is removed.
        return data[key]?.get() ?: null.also {
            data.remove(key)
        }
    }

    override fun isEmpty(): Boolean =
        data.isEmpty()

    override fun clear() {
        data.clear()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = TODO("Not yet implemented")
    override val keys: MutableSet<K>
        get() = TODO("Not yet implemented")
    override val values: MutableCollection<V>
        get() = TODO("Not yet implemented")

    override fun remove(key: K): V? =
        data.remove(key)?.get()

    override fun putAll(from: Map<out K, V>) {
        from.forEach {
            put(it.key, it.value)
        }
    }

    override fun put(key: K, value: V): V? {
        // The previous value is returned only if it is still reachable.
        val prev = data[key]?.get()
        data[key] = WeakReference(value)
        return prev
    }
}
