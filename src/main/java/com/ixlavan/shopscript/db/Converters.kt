/*
 * Room type converters that store Calendar values as timestamp strings with a numeric zone offset
 * and read them back. A null value converts to null in both directions.
 */
package com.ixlavan.shopscript.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.ixlavan.api.util.ThreadLocalDelegate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.java.KoinJavaComponent

class Converters {
    val gson by KoinJavaComponent.inject<Gson>(Gson::class.java)

    companion object {
        // SimpleDateFormat keeps mutable parsing state, so a single instance must not be used from
        // several threads at once.
        private val dateTimeFormat by ThreadLocalDelegate {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT)
        }
    }

    @TypeConverter
    fun fromCalendar(calendar: Calendar?): String? = calendar?.let { dateTimeFormat.format(it.time) }

    @TypeConverter
    fun toCalendar(
        string: String?,
    ): Calendar? {
        return string?.let {
            val c = Calendar.getInstance()
            // Parse throws ParseException on text that does not match the pattern. The calendar
            // keeps the device's default zone from Calendar.getInstance.
            c.time = dateTimeFormat.parse(string)!!
            c
        }
    }
}
