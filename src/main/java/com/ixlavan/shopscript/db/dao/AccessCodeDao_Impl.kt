/*
 * Implements the access-code DAO on top of Room. Each suspend method hands a Callable to
 * CoroutinesRoom.execute with the in-transaction flag set and wraps its work in an explicit
 * begin/commit/end transaction. insert uses the ABORT adapter and returns the new rowid, and
 * upsert uses the REPLACE adapter. purge reuses one shared prepared DELETE statement. All
 * statements are built once in init and bind installation_id then access_code in column order,
 * writing SQL NULL for null fields.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.shopscript.db.entity.AccessCode
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class AccessCodeDao_Impl(
  __db: RoomDatabase,
) : AccessCodeDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfAccessCode: EntityInsertionAdapter<AccessCode>

  /**
   * Second insertion adapter, used only by upsert; the _1 suffix keeps it apart from the ABORT
   * adapter.
   */
  private val __insertionAdapterOfAccessCode_1: EntityInsertionAdapter<AccessCode>

  /**
   * Prepared once and handed out through acquire/release, so repeated purges reuse the compiled
   * DELETE.
   */
  private val __preparedStmtOfPurge: SharedSQLiteStatement

  init {
    this.__db = __db
    // Backs insert(). ABORT makes a second code for the same installation throw.
    this.__insertionAdapterOfAccessCode = object : EntityInsertionAdapter<AccessCode>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `acces_codes` (`installation_id`,`access_code`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AccessCode) {
        val _tmpInstallation_id: String? = entity.installationId
        if (_tmpInstallation_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpInstallation_id)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpCode)
        }
      }
    }
    // REPLACE variant: a row with a matching key is removed first, so upsert overwrites an
    // existing code instead of throwing.
    this.__insertionAdapterOfAccessCode_1 = object : EntityInsertionAdapter<AccessCode>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `acces_codes` (`installation_id`,`access_code`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AccessCode) {
        val _tmpInstallation_id: String? = entity.installationId
        if (_tmpInstallation_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpInstallation_id)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpCode)
        }
      }
    }
    object : EntityDeletionOrUpdateAdapter<AccessCode>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `acces_codes` SET `installation_id` = ?,`access_code` = ? WHERE `installation_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AccessCode) {
        val _tmpInstallation_id: String? = entity.installationId
        if (_tmpInstallation_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpInstallation_id)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpCode)
        }
        val _tmpInstallationId: String? = entity.installationId
        if (_tmpInstallationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpInstallationId)
        }
      }
    }
    this.__preparedStmtOfPurge = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM `acces_codes`"
    }
  }

  public override suspend fun purge(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction starts and released in the outer finally.
      // This returns it to the pool even when the delete or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfPurge.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          // Without this mark, endTransaction rolls back, so an exception from the delete leaves
          // the table unchanged.
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfPurge.release(_stmt)
      }
    }
  })

  public override suspend fun insert(obj: AccessCode): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // insertAndReturnId yields the SQLite rowid of the new row. A duplicate key throws out of
        // call before the success mark, which rolls the transaction back.
        val _result: Long = __insertionAdapterOfAccessCode.insertAndReturnId(obj)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsert(accessCode: AccessCode): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The plain insert returns no rowid, matching the Unit result of upsert.
        __insertionAdapterOfAccessCode_1.insert(accessCode)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })
}
