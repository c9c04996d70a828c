/*
 * Checks the Room database against its schema. A fresh database built through the app's Koin
 * definitions opens at version 5 and rewrites its identity hash after validating every table. A
 * version-2 database built by the 1-to-2 auto-migration keeps its sku linked to its product
 * through the 2-to-3 auto-migration.
 */
package com.ixlavan.shopscript.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IxlavanDatabaseTest {
    @Test
    fun opensFromScratchAtVersion5AndItsSchemaValidates() {
        // The open helper comes from the database as the app builds it, so version and hash
        // reflect the production schema.
        val helper = (appDatabase() as RoomDatabase).openHelper
        assertEquals(5, helper.writableDatabase.version)
        // Without its identity record, Room checks every table against the schema it expects on open
        helper.writableDatabase.execSQL("DROP TABLE room_master_table")
        // Closing makes the next writableDatabase reopen, so Room validates the tables and writes
        // room_master_table again.
        helper.close()
        helper.writableDatabase.query("SELECT identity_hash FROM room_master_table").use {
            it.moveToFirst()
            // The stored identity hash must equal the schema's expected hash.
            assertEquals("7c1823078577ce4d34f8682251aa5b11", it.getString(0))
        }
    }

    @Test
    fun aCachedSkuKeepsItsProductThroughTheUpgradeFromVersion2() {
        // version 2 as its migration from 1 leaves it, with one product and its sku cached
        val version2 = object : SupportSQLiteOpenHelper.Callback(2) {
            // The database is created at version 2 by applying the 1-to-2 auto-migration to an
            // empty database.
            override fun onCreate(db: SupportSQLiteDatabase) = TeamworkDatabaseImpl_AutoMigration_1_2_Impl().migrate(db)
            // The helper opens a fresh database, so no upgrade path is needed.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        // No name is given, so the helper opens an in-memory database.
        val db = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).callback(version2).build()
        ).writableDatabase
        db.execSQL("INSERT INTO products VALUES (7, 'tea', '', 1, 'USD', 2, 2, 7, 2, NULL, 0, 2, 2)")
        db.execSQL("INSERT INTO skus VALUES (7, 7, 's7', 0, 'tea', 2, 2)")

        TeamworkDatabaseImpl_AutoMigration_2_3_Impl().migrate(db)
        // The comparison evaluates to 1 when the migrated sku's productKeyId equals the product's
        // keyId.
        db.query("SELECT skus.productKeyId = products.keyId FROM skus, products").use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
    }
}
