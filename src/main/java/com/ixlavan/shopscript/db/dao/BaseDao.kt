/*
 * Shared insert for entity DAOs; ABORT makes conflicting inserts throw rather than replace.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseDao<T> {
	@Insert(onConflict = OnConflictStrategy.ABORT)
	suspend fun insert(obj: T): Long
}
