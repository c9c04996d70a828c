/*
 * Gives subclasses a raw field holding the exact JSON they were read from. Its TypeAdapterFactory,
 * once registered with Gson, wraps the normal adapter of each Raw type: reading parses a
 * JsonElement tree, fills the object from that tree and stores the tree's text, and writing emits
 * that stored text instead of the current fields. equals, hashCode and toString work on that text
 * alone.
 */
package com.ixlavan.shop

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.StringReader

open class Raw {
    @Transient
    @JvmField
    var raw: String = "{}"

    // Keeps the source JSON of every Raw object and writes that JSON back unchanged
    class TypeAdapterFactory : com.google.gson.TypeAdapterFactory {
        /**
         * Returning null for non-Raw types hands them to the next factory; getDelegateAdapter
         * skips this factory, so the delegate does not call back into it.
         */
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (!Raw::class.java.isAssignableFrom(type.rawType)) {
                return null
            }
            val delegateAdapter = gson.getDelegateAdapter(this, type)
            val elementAdapter = gson.getAdapter(TypeToken.get(JsonElement::class.java))
            return object : TypeAdapter<T>() {
                override fun read(reader: JsonReader): T {
                    // asJsonObject throws IllegalStateException when the value is not an object,
                    // such as an array or JSON null.
                    val jsonObject = elementAdapter.read(reader).asJsonObject
                    val obj = try {
                        val childReader = JsonTreeReader(jsonObject)
                        delegateAdapter.read(childReader)
                    } catch (e: IOException) {
                        throw JsonIOException(e)
                    }
                    (obj as? Raw)?.raw = jsonObject.toString()
                    return obj
                }

                // Writes the stored text, not the fields, so changing a field after reading does
                // not change the output; raw must hold valid JSON or the read throws.
                override fun write(writer: JsonWriter, value: T) {
                    if (value is Raw) {
                        val raw = JsonReader(StringReader(value.raw))
                        val jsonElement = elementAdapter.read(raw)
                        elementAdapter.write(writer, jsonElement)
                    } else {
                        delegateAdapter.write(writer, value)
                    }
                }
            }
        }
    }

    /**
     * Equality is exact text, so the same data with other key order is not equal; a non-Raw
     * argument falls to identity and gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Raw) return raw == other.raw
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return raw.hashCode()
    }

    override fun toString(): String {
        return raw
    }
}
