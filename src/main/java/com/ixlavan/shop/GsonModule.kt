/*
 * Provides one shared Gson instance through a Koin module. It registers the Raw adapter factory
 * and a List hierarchy adapter, and it writes null fields as JSON null instead of dropping them.
 */
package com.ixlavan.shop

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlavan.api.adapter.ListAdapter
import org.koin.dsl.module

val gsonModule = module {
    single<Gson> {
        GsonBuilder().apply {
            registerTypeAdapterFactory(Raw.TypeAdapterFactory())
            registerTypeHierarchyAdapter(List::class.java, ListAdapter())
            serializeNulls()
        }.create()
    }
}
