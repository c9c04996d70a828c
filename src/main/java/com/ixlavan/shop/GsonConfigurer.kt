/*
 * Sets up the Gson builder that the Ktor JSON serializer uses for requests and responses.
 */
package com.ixlavan.shop

import com.google.gson.GsonBuilder
import com.ixlavan.api.adapter.ListAdapter

object GsonConfigurer : (GsonBuilder) -> Unit {

    override fun invoke(builder: GsonBuilder) {
        with(builder) {
            registerTypeAdapterFactory(Raw.TypeAdapterFactory())
            registerTypeHierarchyAdapter(List::class.java, ListAdapter())
            // Writes fields holding null as explicit JSON nulls instead of omitting them.
            serializeNulls()
        }
    }

}
