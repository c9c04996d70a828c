package com.ixlavan.api.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A type adapter factory that returns instances of {@link FailSafeTypeAdapter}.
 */
class FailSafeAdapterFactory : TypeAdapterFactory {

    /**
     * Each requested type gets the normal Gson adapter wrapped, so a failing value becomes null
     * instead of aborting the whole read.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        val typeAdapter = gson.getAdapter(type)
        return FailSafeTypeAdapter(typeAdapter)
    }

    /**
     * A type adapter that returns {@code null} on fail.
     */
    class FailSafeTypeAdapter<T : Any?>(val typeAdapter: TypeAdapter<T>) : TypeAdapter<T>() {

        override fun read(input: JsonReader): T? {
            return try {
                typeAdapter.read(input)
            } catch (t: Exception) {

                // The failed adapter may have stopped partway through a value, so the next token
                // is consumed to keep the reader usable.
                val token = input.peek()
                when (token) {
                    JsonToken.BEGIN_ARRAY -> input.skipValue()
                    JsonToken.BEGIN_OBJECT -> input.skipValue()
                    JsonToken.NAME -> input.skipValue()
                    JsonToken.STRING -> input.skipValue()
                    JsonToken.NUMBER -> input.skipValue()
                    JsonToken.BOOLEAN -> input.skipValue()
                    JsonToken.NULL -> input.skipValue()
                    // A pending close token ends a container the failed adapter had already
                    // opened.
                    JsonToken.END_ARRAY -> input.endArray()
                    JsonToken.END_OBJECT -> input.endObject()
                    JsonToken.END_DOCUMENT -> {
                    }
                    else -> throw AssertionError(token)
                }

                null
            }
        }

        /**
         * Writing is not guarded, so its errors reach the caller.
         */
        override fun write(out: JsonWriter, value: T?) {
            typeAdapter.write(out, value)
        }

    }

}
