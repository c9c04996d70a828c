/*
 * Room DAO for the acces_codes table, adding a whole-table purge and a replace-on-conflict upsert
 * to the base operations.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlavan.shopscript.db.entity.AccessCode

@Dao
abstract class AccessCodeDao : BaseDao<AccessCode> {

    @Query("DELETE FROM acces_codes")
    abstract suspend fun purge()

    /**
     * REPLACE deletes any row that clashes on the key before inserting, so upsert does not fail on
     * duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsert(accessCode: AccessCode)
}
