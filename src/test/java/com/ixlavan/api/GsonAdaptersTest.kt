/*
 * Checks two Gson rules of the API layer. A ListAdapter registered for every List type reads both
 * a JSON array and a JSON object of keyed entries into the same list. Coupon's expiry is read from
 * and written back to one text form with a plain Gson, so Coupon's own mapping must carry that
 * rule.
 */
package com.ixlavan.api

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixlavan.api.adapter.ListAdapter
import com.ixlavan.shop.Coupon
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The API's JSON rules: lists sent as arrays or as keyed objects; shop dates. */
@RunWith(RobolectricTestRunner::class)
class GsonAdaptersTest {
    data class Item(val id: Int, val name: String?)

    @Test
    fun listsAreReadFromArraysAndFromKeyedObjects() {
        /**
         * registerTypeHierarchyAdapter makes the adapter apply to List and any subtype, not just
         * the exact List class.
         */
        val gson = GsonBuilder().registerTypeHierarchyAdapter(List::class.java, ListAdapter()).create()
        val type = object : TypeToken<List<Item>>() {}.type
        val fromArray: List<Item> = gson.fromJson("""[{"id":1,"name":"a"},{"id":2}]""", type)
        /**
         * The keys are dropped and the values are kept in document order: the result must be 7
         * then 3, not sorted.
         */
        val fromObject: List<Item> = gson.fromJson("""{"7":{"id":7,"name":"b"},"3":{"id":3}}""", type)
        assertEquals(listOf(Item(1, "a"), Item(2, null)), fromArray)
        assertEquals(listOf(Item(7, "b"), Item(3, null)), fromObject)
        /**
         * A JSON string, which is neither an array nor an object, must give null rather than
         * throw.
         */
        assertNull(gson.fromJson<List<Item>>("\"none\"", type))
    }

    @Test
    fun couponExpiryIsReadAndWrittenInTheShopFormat() {
        val gson = GsonBuilder().create()
        val json = """{"id":5,"code":"SALE","type":"%","used":0,"value":10.0,"expire_datetime":"2021-03-05 14:07:09"}"""
        // clear() zeroes every field, including milliseconds, so equality with the parsed value
        // rests only on the six fields set here, in the default time zone.
        val expires = Calendar.getInstance().apply { clear(); set(2021, Calendar.MARCH, 5, 14, 7, 9) }
        val coupon = gson.fromJson(json, Coupon::class.java)
        assertEquals(Coupon(5, "SALE", "%", null, 0, 10.0, expires), coupon)
        // The output must match the input exactly, so the field order and number forms (0, 10.0)
        // must survive. The null fourth field is left out because Gson skips nulls by default.
        assertEquals(json, gson.toJson(coupon))
        // an unreadable date does not fail the read
        assertEquals("X", gson.fromJson("""{"code":"X","type":"%","expire_datetime":"soon"}""", Coupon::class.java).code)
    }
}
