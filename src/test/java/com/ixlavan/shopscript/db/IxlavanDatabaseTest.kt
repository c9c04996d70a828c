package com.ixlavan.shopscript.db

import androidx.room.RoomDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxlavanDatabaseTest {
    @Test
    fun opensFromScratchAtVersion5AndItsSchemaValidates() {
        val helper = (appDatabase() as RoomDatabase).openHelper
        assertEquals(5, helper.writableDatabase.version)
        // Without its identity record, Room checks every table against the schema it expects on open
        helper.writableDatabase.execSQL("DROP TABLE room_master_table")
        helper.close()
        helper.writableDatabase.query("SELECT identity_hash FROM room_master_table").use {
            it.moveToFirst()
            assertEquals("7c1823078577ce4d34f8682251aa5b11", it.getString(0))
        }
    }
}
