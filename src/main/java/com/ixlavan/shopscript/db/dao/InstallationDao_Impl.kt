/*
 * Stores, reads and edits rows of the `installations` table for InstallationDao, mapping each
 * Installation object to eleven columns and back. The init block builds one insert adapter, one
 * update adapter and three reusable statements, all against the same RoomDatabase. The suspend
 * methods hand Callables to CoroutinesRoom.execute, which runs them off the caller's thread, while
 * getAllSortedFlow re-runs its query whenever the table changes. Every single write opens its own
 * transaction on __db, and updateInfos and updateAccessTime wrap the inherited InstallationDao
 * logic in one transaction through withTransaction. On both writes and reads, the Calendar expiry
 * date and the logo pass through the one shared Converters instance.
 */
package com.ixlavan.shopscript.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.api.ixlavan.InstallationInfo.Logo
import com.ixlavan.shopscript.db.Converters
import com.ixlavan.shopscript.db.entity.Installation
import java.util.Calendar
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class InstallationDao_Impl(
  __db: RoomDatabase,
) : InstallationDao() {
  /**
   * Database that every adapter, statement and query here is bound to; it is public so
   * UpdateInstallationCallable can open transactions on it.
   */
  val __db: RoomDatabase

  /**
   * Used by insert; it binds the eleven columns in the same order as the column list of its INSERT
   * statement.
   */
  val __insertionAdapterOfInstallation: EntityInsertionAdapter<Installation>

  /**
   * A single Converters instance serves both directions, so a Calendar or logo written here is
   * read back with the same conversion.
   */
  val __converters: Converters = Converters()

  /**
   * Used only through UpdateInstallationCallable, which is why it is public.
   */
  val __updateAdapterOfInstallation: EntityDeletionOrUpdateAdapter<Installation>

  /**
   * This field and the two below hold compiled statements that are reused between calls; each
   * caller must acquire one, bind it, and release it afterwards so the next call can use it.
   */
  val __preparedStmtOfUpdateLastAccess: SharedSQLiteStatement

  val __preparedStmtOfUpdateFirstAccess: SharedSQLiteStatement

  val __preparedStmtOfPurge: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfInstallation = object :
        EntityInsertionAdapter<Installation>(__db) {
      // OR ABORT makes a constraint conflict, such as a duplicate value in a unique column, fail
      // the statement with an exception; setTransactionSuccessful is then skipped, so insert's
      // transaction rolls back.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `installations` (`id`,`name`,`domain`,`url`,`cloud_plan_id`,`cloud_expire_date`,`cloud_trial`,`cloud_name`,`icon`,`last_access`,`first_access`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers are 1-based and follow the column list above: a null property binds
      // SQL NULL, and any other property binds its value.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Installation) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        if (entity.domain == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.domain)
        }
        if (entity.url == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.url)
        }
        if (entity.cloudPlanId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.cloudPlanId)
        }
        // The expiry Calendar is stored as whatever string Converters.fromCalendar returns, and a
        // null result is stored as NULL.
        val _tmp: String? = __converters.fromCalendar(entity.cloudExpireDate)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp)
        }
        // The nullable Boolean becomes an integer: true gives 1, false gives 0, and null gives
        // NULL. The readers turn it back, treating any non-zero value as true.
        val _tmp_1: Int? = if (entity.cloudTrial == null) null else if (entity.cloudTrial) 1 else 0
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        if (entity.cloudName == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.cloudName)
        }
        // The logo has no null check: column 9 is bound with bindString using whatever string the
        // converter's gson produces, and never with bindNull.
        val _tmp_2: String = __converters.gson.toJson(entity.logo)
        statement.bindString(9, _tmp_2)
        // Access times are stored as raw Long values, with no conversion.
        if (entity.lastAccess == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.lastAccess)
        }
        if (entity.firstAccess == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.firstAccess)
        }
      }
    }
    this.__updateAdapterOfInstallation = object : EntityDeletionOrUpdateAdapter<Installation>(__db) {
      // Uses the same eleven columns as the insert, plus a twelfth placeholder for the WHERE
      // clause. If the id matches no row, nothing changes and no error is raised.
      protected override fun createQuery(): String = "UPDATE OR ABORT `installations` SET `id` = ?,`name` = ?,`domain` = ?,`url` = ?,`cloud_plan_id` = ?,`cloud_expire_date` = ?,`cloud_trial` = ?,`cloud_name` = ?,`icon` = ?,`last_access` = ?,`first_access` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Installation) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        if (entity.domain == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.domain)
        }
        if (entity.url == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.url)
        }
        if (entity.cloudPlanId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.cloudPlanId)
        }
        val _tmp: String? = __converters.fromCalendar(entity.cloudExpireDate)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp)
        }
        val _tmp_1: Int? = if (entity.cloudTrial == null) null else if (entity.cloudTrial) 1 else 0
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        if (entity.cloudName == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.cloudName)
        }
        val _tmp_2: String = __converters.gson.toJson(entity.logo)
        statement.bindString(9, _tmp_2)
        if (entity.lastAccess == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.lastAccess)
        }
        if (entity.firstAccess == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.firstAccess)
        }
        // The id is bound a second time, at position 12, so the row is found by the entity's own
        // id; position 1 sets id to that same value, so this update never changes the key.
        if (entity.id == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.id)
        }
      }
    }
    this.__preparedStmtOfUpdateLastAccess = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Sets last_access with no condition, overwriting any earlier value for that id.
        val _query: String = "UPDATE `installations` SET `last_access` = ? WHERE `id` = ?;"
        return _query
      }
    }
    this.__preparedStmtOfUpdateFirstAccess = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The IS NULL guard makes this column write-once: if first_access already holds 1000, a
        // later call with 2000 matches no row and 1000 stays.
        val _query: String =
            "UPDATE `installations` SET `first_access` = ? WHERE `id` = ? AND `first_access` IS NULL;"
        return _query
      }
    }
    this.__preparedStmtOfPurge = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // There is no WHERE clause, so every row is removed.
        val _query: String = "DELETE FROM `installations`"
        return _query
      }
    }
  }

  /**
   * Returns the value of insertAndReturnId, the id SQLite gives the new row. The true flag tells
   * CoroutinesRoom to run the block on the database's transaction executor.
   */
  public override suspend fun insert(installation: Installation): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfInstallation.insertAndReturnId(installation)
        // The transaction is marked successful only after the insert returns; if the insert
        // throws, endTransaction in finally rolls it back and the exception reaches the caller.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Delegates to UpdateInstallationCallable, which reads __db and __updateAdapterOfInstallation
   * from this object.
   */
  public override suspend fun update(installation: Installation): Unit =
      CoroutinesRoom.execute(__db, true, UpdateInstallationCallable(this, installation))

  public override suspend fun purge(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // goes back for reuse even when the delete or the transaction fails.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfPurge.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfPurge.release(_stmt)
      }
    }
  })

  public override suspend fun deleteNotInList(list: List<String>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The SQL is built on each call because the number of placeholders depends on the list size.
      // For ["a","b"] it becomes DELETE FROM `installations` WHERE `id` NOT IN (?,?); with "a"
      // bound at 1 and "b" at 2.
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM `installations`")
      _stringBuilder.append(" WHERE `id` NOT IN (")
      val _inputSize: Int = list.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      _stringBuilder.append(";")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled fresh on each call rather than taken from a
      // SharedSQLiteStatement, since its text changes with the list length.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Placeholders are numbered from 1 in list order, so position k holds the k-th id.
      for (_item: String? in list) {
        if (_item == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _item)
        }
        _argIndex++
      }
      // The statement is bound before the transaction starts; only its execution runs inside the
      // transaction.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Reads at most one row. A null id binds NULL, and `id` = NULL is never true in SQL, so that
   * call always returns null.
   */
  public override suspend fun getById(id: String?): Installation? {
    val _sql: String = "SELECT * FROM `installations` WHERE `id` = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    // The false flag means the read does not use the transaction executor.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<Installation?> {
      public override fun call(): Installation? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per cursor; a missing column throws rather
          // than reading the wrong field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfCloudPlanId: Int = getColumnIndexOrThrow(_cursor,
              "cloud_plan_id")
          val _cursorIndexOfCloudExpireDate: Int = getColumnIndexOrThrow(_cursor,
              "cloud_expire_date")
          val _cursorIndexOfCloudTrial: Int = getColumnIndexOrThrow(_cursor,
              "cloud_trial")
          val _cursorIndexOfCloudName: Int = getColumnIndexOrThrow(_cursor, "cloud_name")
          val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfLastAccess: Int = getColumnIndexOrThrow(_cursor,
              "last_access")
          val _cursorIndexOfFirstAccess: Int = getColumnIndexOrThrow(_cursor,
              "first_access")
          val _result: Installation?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpDomain: String?
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpCloudPlanId: String?
            if (_cursor.isNull(_cursorIndexOfCloudPlanId)) {
              _tmpCloudPlanId = null
            } else {
              _tmpCloudPlanId = _cursor.getString(_cursorIndexOfCloudPlanId)
            }
            val _tmpCloudExpireDate: String?
            if (_cursor.isNull(_cursorIndexOfCloudExpireDate)) {
              _tmpCloudExpireDate = null
            } else {
              _tmpCloudExpireDate = _cursor.getString(_cursorIndexOfCloudExpireDate)
            }
            // The stored string goes back through Converters.toCalendar, the counterpart of the
            // fromCalendar call used when writing.
            val _tmpCloudExpireDate_1: Calendar? =
                __converters.toCalendar(_tmpCloudExpireDate)
            val _tmpCloudTrial: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCloudTrial)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCloudTrial)
            }
            // Any non-zero stored value reads as true, so 1 gives true, 0 gives false, and NULL
            // stays null.
            _tmpCloudTrial = _tmp?.let { it != 0 }
            val _tmpCloudName: String?
            if (_cursor.isNull(_cursorIndexOfCloudName)) {
              _tmpCloudName = null
            } else {
              _tmpCloudName = _cursor.getString(_cursorIndexOfCloudName)
            }
            val _tmpLogo: Logo?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLogo)
            }
            // The icon column is turned back into a Logo by the same gson that wrote it.
            _tmpLogo = __converters.gson.fromJson(_tmp_1,	Logo::class.java)
            val _tmpLastAccess: Long?
            if (_cursor.isNull(_cursorIndexOfLastAccess)) {
              _tmpLastAccess = null
            } else {
              _tmpLastAccess = _cursor.getLong(_cursorIndexOfLastAccess)
            }
            val _tmpFirstAccess: Long?
            if (_cursor.isNull(_cursorIndexOfFirstAccess)) {
              _tmpFirstAccess = null
            } else {
              _tmpFirstAccess = _cursor.getLong(_cursorIndexOfFirstAccess)
            }
            // id, name, domain and url are forced non-null here, so a row holding NULL in any of
            // them makes this read throw NullPointerException; the other seven values may be null.
            _result =
                Installation(_tmpId!!,_tmpName!!,_tmpDomain!!,_tmpUrl!!,_tmpCloudPlanId,_tmpCloudExpireDate_1,_tmpCloudTrial,_tmpCloudName,_tmpLogo,_tmpLastAccess,_tmpFirstAccess)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the pooled query released whether the mapping succeeds or
          // throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getAll(): List<Installation> {
    // A NULL last_access counts as -1, so rows never accessed sort after any access time of zero
    // or more, and ties are ordered by name. For example, times 500, NULL and 200 come out as 500,
    // 200, then the NULL row.
    val _sql: String = "SELECT * FROM `installations` ORDER BY IFNULL(`last_access`, -1) DESC, `name`"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object :
        Callable<List<Installation>> {
      public override fun call(): List<Installation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfCloudPlanId: Int = getColumnIndexOrThrow(_cursor,
              "cloud_plan_id")
          val _cursorIndexOfCloudExpireDate: Int = getColumnIndexOrThrow(_cursor,
              "cloud_expire_date")
          val _cursorIndexOfCloudTrial: Int = getColumnIndexOrThrow(_cursor,
              "cloud_trial")
          val _cursorIndexOfCloudName: Int = getColumnIndexOrThrow(_cursor, "cloud_name")
          val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfLastAccess: Int = getColumnIndexOrThrow(_cursor,
              "last_access")
          val _cursorIndexOfFirstAccess: Int = getColumnIndexOrThrow(_cursor,
              "first_access")
          // Capacity comes from the row count, so the list does not grow while it fills.
          val _result: MutableList<Installation> = ArrayList<Installation>(_cursor.getCount())
          // Each row goes through the same column mapping as getById, with the same non-null
          // requirement on id, name, domain and url.
          while (_cursor.moveToNext()) {
            val _item: Installation
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpDomain: String?
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpCloudPlanId: String?
            if (_cursor.isNull(_cursorIndexOfCloudPlanId)) {
              _tmpCloudPlanId = null
            } else {
              _tmpCloudPlanId = _cursor.getString(_cursorIndexOfCloudPlanId)
            }
            val _tmpCloudExpireDate: String?
            if (_cursor.isNull(_cursorIndexOfCloudExpireDate)) {
              _tmpCloudExpireDate = null
            } else {
              _tmpCloudExpireDate = _cursor.getString(_cursorIndexOfCloudExpireDate)
            }
            val _tmpCloudExpireDate_1: Calendar? =
                __converters.toCalendar(_tmpCloudExpireDate)
            val _tmpCloudTrial: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCloudTrial)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCloudTrial)
            }
            _tmpCloudTrial = _tmp?.let { it != 0 }
            val _tmpCloudName: String?
            if (_cursor.isNull(_cursorIndexOfCloudName)) {
              _tmpCloudName = null
            } else {
              _tmpCloudName = _cursor.getString(_cursorIndexOfCloudName)
            }
            val _tmpLogo: Logo?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLogo)
            }
            _tmpLogo = __converters.gson.fromJson(_tmp_1, Logo::class.java)
            val _tmpLastAccess: Long?
            if (_cursor.isNull(_cursorIndexOfLastAccess)) {
              _tmpLastAccess = null
            } else {
              _tmpLastAccess = _cursor.getLong(_cursorIndexOfLastAccess)
            }
            val _tmpFirstAccess: Long?
            if (_cursor.isNull(_cursorIndexOfFirstAccess)) {
              _tmpFirstAccess = null
            } else {
              _tmpFirstAccess = _cursor.getLong(_cursorIndexOfFirstAccess)
            }
            _item =
                Installation(_tmpId!!,_tmpName!!,_tmpDomain!!,_tmpUrl!!,_tmpCloudPlanId,_tmpCloudExpireDate_1,_tmpCloudTrial,_tmpCloudName,_tmpLogo,_tmpLastAccess,_tmpFirstAccess)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Unlike getAll, this returns a Flow that re-runs the same query and emits a new list each time
   * the `installations` table changes through this database, for as long as the Flow is collected.
   */
  public override fun getAllSortedFlow(): Flow<List<Installation>> {
    val _sql: String = "SELECT * FROM `installations` ORDER BY IFNULL(`last_access`, -1) DESC, `name`"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The false argument means each re-run of the query happens outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("installations"), object :
        Callable<List<Installation>> {
      public override fun call(): List<Installation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDomain: Int = getColumnIndexOrThrow(_cursor, "domain")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfCloudPlanId: Int = getColumnIndexOrThrow(_cursor,
              "cloud_plan_id")
          val _cursorIndexOfCloudExpireDate: Int = getColumnIndexOrThrow(_cursor,
              "cloud_expire_date")
          val _cursorIndexOfCloudTrial: Int = getColumnIndexOrThrow(_cursor,
              "cloud_trial")
          val _cursorIndexOfCloudName: Int = getColumnIndexOrThrow(_cursor, "cloud_name")
          val _cursorIndexOfLogo: Int = getColumnIndexOrThrow(_cursor, "icon")
          val _cursorIndexOfLastAccess: Int = getColumnIndexOrThrow(_cursor,
              "last_access")
          val _cursorIndexOfFirstAccess: Int = getColumnIndexOrThrow(_cursor,
              "first_access")
          val _result: MutableList<Installation> = ArrayList<Installation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Installation
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpDomain: String?
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _tmpDomain = null
            } else {
              _tmpDomain = _cursor.getString(_cursorIndexOfDomain)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpCloudPlanId: String?
            if (_cursor.isNull(_cursorIndexOfCloudPlanId)) {
              _tmpCloudPlanId = null
            } else {
              _tmpCloudPlanId = _cursor.getString(_cursorIndexOfCloudPlanId)
            }
            val _tmpCloudExpireDate: String?
            if (_cursor.isNull(_cursorIndexOfCloudExpireDate)) {
              _tmpCloudExpireDate = null
            } else {
              _tmpCloudExpireDate = _cursor.getString(_cursorIndexOfCloudExpireDate)
            }
            val _tmpCloudExpireDate_1: Calendar? =
                __converters.toCalendar(_tmpCloudExpireDate)
            val _tmpCloudTrial: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfCloudTrial)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCloudTrial)
            }
            _tmpCloudTrial = _tmp?.let { it != 0 }
            val _tmpCloudName: String?
            if (_cursor.isNull(_cursorIndexOfCloudName)) {
              _tmpCloudName = null
            } else {
              _tmpCloudName = _cursor.getString(_cursorIndexOfCloudName)
            }
            val _tmpLogo: Logo?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLogo)
            }
            _tmpLogo = __converters.gson.fromJson(_tmp_1,
                Logo::class.java)
            val _tmpLastAccess: Long?
            if (_cursor.isNull(_cursorIndexOfLastAccess)) {
              _tmpLastAccess = null
            } else {
              _tmpLastAccess = _cursor.getLong(_cursorIndexOfLastAccess)
            }
            val _tmpFirstAccess: Long?
            if (_cursor.isNull(_cursorIndexOfFirstAccess)) {
              _tmpFirstAccess = null
            } else {
              _tmpFirstAccess = _cursor.getLong(_cursorIndexOfFirstAccess)
            }
            _item =
                Installation(_tmpId!!,_tmpName!!,_tmpDomain!!,_tmpUrl!!,_tmpCloudPlanId,_tmpCloudExpireDate_1,_tmpCloudTrial,_tmpCloudName,_tmpLogo,_tmpLastAccess,_tmpFirstAccess)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here, because every re-run reuses the statement and it
          // cannot be released after each one.
          _cursor.close()
        }
      }

      // The shared query is released only when this Callable object is garbage collected and
      // finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Runs in its own transaction on the transaction executor. A null id matches no row, so nothing
   * changes.
   */
  public override suspend fun updateLastAccess(id: String?, lastAccess: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is bound before the try and released in the outer finally after the
      // transaction ends, so it goes back for reuse even if the update fails.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLastAccess.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, lastAccess)
      _argIndex = 2
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, id)
      }
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateLastAccess.release(_stmt)
      }
    }
  })

  /**
   * Has the same shape as updateLastAccess, but its SQL fills first_access only while it is still
   * NULL, so repeated calls keep the first value stored.
   */
  public override suspend fun updateFirstAccess(id: String?, firstAccess: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFirstAccess.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, firstAccess)
      _argIndex = 2
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, id)
      }
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateFirstAccess.release(_stmt)
      }
    }
  })

  /**
   * The inherited logic runs inside one withTransaction block, so its database work commits
   * together or, if it throws, rolls back together.
   */
  public override suspend fun updateInfos(installations: List<Installation>): Unit =
      __db.withTransaction {
    super.updateInfos(installations)
  }

  /**
   * The inherited updateAccessTime gets the same wrapping, so every write it makes to this
   * database stays in one transaction.
   */
  public override suspend fun updateAccessTime(id: String?, lastAccess: Long): Unit =
      __db.withTransaction {
    super.updateAccessTime(id, lastAccess)
  }
}
