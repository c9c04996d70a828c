/*
 * Holds one Gson, built on first use, that applies ListAdapter to List and to every subtype of it.
 */
package com.ixlavan.api.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlavan.api.adapter.ListAdapter

internal object GsonInstance {
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeHierarchyAdapter(List::class.java, ListAdapter())
            .create()
    }
}
