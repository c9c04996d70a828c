/*
 * Backs the group DAO with Room. The lookup binds its argument and reads at most one row through a
 * cursor, inside a CoroutinesRoom call that is not a transaction. The insert runs the insertion
 * adapter inside an explicit transaction and returns the new row id. Finally blocks release
 * cursors and statements.
 */
package com.ixlavan.shopscript.db.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.ixlavan.shopscript.db.entity.NotificationGroup
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
internal class NotificationGroupDao_Impl(
  private val __db: RoomDatabase,
) : NotificationGroupDao() {
  private val __insertionAdapterOfNotificationGroup = NotificationGroupInsertionAdapter(__db)

  override suspend fun getNotificationGroup(groupId: String?): NotificationGroup? {
    // IS rather than = lets a bound NULL match rows whose group_id is NULL.
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification_groups WHERE group_id IS ?", 1)
    if (groupId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, groupId)
    }
    val _cancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<NotificationGroup?> {
      val _cursor = query(__db, _statement, false)
      try {
        val _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id")
        val _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notification_id")
        // Only the first matching row is read; when nothing matches, the result is null.
        if (_cursor.moveToFirst()) {
          val _tmpGroupId = if (_cursor.isNull(_cursorIndexOfGroupId)) null else _cursor.getString(_cursorIndexOfGroupId)
          val _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId)
          NotificationGroup(_tmpGroupId, _tmpNotificationId)
        } else {
          null
        }
      } finally {
        // Runs even when reading throws, so the cursor is always closed and the pooled statement
        // returned.
        _cursor.close()
        _statement.release()
      }
    })
  }

  override suspend fun insert(entities: NotificationGroup): Long =
    CoroutinesRoom.execute(__db, true, Callable<Long> {
      __db.beginTransaction()
      try {
        val _result = __insertionAdapterOfNotificationGroup.insertAndReturnId(entities)
        // Marks the transaction for commit; if insertAndReturnId throws, this is skipped and
        // endTransaction rolls back.
        __db.setTransactionSuccessful()
        _result
      } finally {
        __db.endTransaction()
      }
    })
}
