/*
 * Gson deserializer for List types that accepts either a JSON array or a JSON object's values,
 * decoding each element through the context as the list's declared element type. Null, JSON null
 * and primitives yield null.
 */
package com.ixlavan.api.adapter

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListAdapter : JsonDeserializer<List<*>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): List<*>? {
        // This cast throws for a raw List, so the requested type must carry a type argument.
        @Suppress("NAME_SHADOWING") val typeOfT = typeOfT as ParameterizedType
        val type = typeOfT.actualTypeArguments.first()
        return if (json == null || json is JsonNull) {
            null
        } else if (json is JsonArray) {

            val list = ArrayList<Any?>(json.size())
            for (item in json) {
                val obj = context.deserialize<Any>(item, type)
                list.add(obj)
            }

            list
        } else if (json is JsonObject) {

            val keys = json.keySet()
            val list = ArrayList<Any?>(keys.size)
            for (key in keys) {
                // Each value must itself be an object or the cast throws; keys are dropped.
                val item = json.get(key) as JsonObject
                val obj = context.deserialize<Any>(item, type)
                list.add(obj)
            }

            list
        } else {
            null
        }
    }

}
