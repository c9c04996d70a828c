/*
 * Models product keys as strings of the form "search/query=…", "set/…" or empty. Two instances
 * with equal key text are equal, whatever their subclass.
 */
package com.ixlavan.shopscript.cash

sealed class ProductHash(val value: String) {
    override fun equals(other: Any?): Boolean = if (other !is ProductHash) false else (value == other.value)


    companion object

    class SearchProductHash(query: String) : ProductHash("search/query=$query")

    class ProductSetHash(set: String) : ProductHash("set/$set")

    class EmptyProductHash() : ProductHash("")
}
