/*
 * Gson adapter that reads and writes Calendar values as text in the pattern given by the subclass,
 * formatted with Locale.ROOT. Each thread lazily gets its own SimpleDateFormat through the
 * delegate, so parse and format calls never share an instance across threads.
 */
package com.ixlavan.api.adapter

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixlavan.api.util.ThreadLocalDelegate
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class AbstractDateAdapter constructor(private val pattern: String) :
        JsonDeserializer<Calendar>, JsonSerializer<Calendar> {

    // SimpleDateFormat is not thread-safe, so each thread gets its own instance
    private val dateFormatWithTime: DateFormat by ThreadLocalDelegate {
        SimpleDateFormat(pattern, Locale.ROOT)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, ctx: JsonDeserializationContext?): Calendar {
        // Starts at the current time, so unreadable input logs a warning and returns "now" instead
        // of throwing.
        val calendar = Calendar.getInstance()
        try {
            // Text that does not match the pattern, or a non-string element such as an object,
            // throws here and is caught below.
            val date = dateFormatWithTime.parse(json.asString)!!
            calendar.time = date
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to parse date ($json)", t)
        }
        return calendar
    }

    override fun serialize(src: Calendar?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonPrimitive(dateFormatWithTime.format(src.time))
        }
    }

    companion object {
        private const val TAG = "ixlavan_api"
    }

}
