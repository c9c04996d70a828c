/*
 * Builds the SQL insert for notification groups and binds a group's id and notification id to it,
 * with a null group id bound as SQL NULL.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.shopscript.db.entity.NotificationGroup

/**
 *
 * Insertion adapter for the entity [NotificationGroup].
 */
@Suppress
internal class NotificationGroupInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<NotificationGroup>(database) {
  /**
   * nullif turns a notificationId of 0 into NULL; OR ABORT fails the statement on a constraint
   * conflict.
   */
  override fun createQuery(): String = "INSERT OR ABORT INTO `notification_groups` (`group_id`,`notification_id`) VALUES (?,nullif(?, 0))"

  override fun bind(statement: SupportSQLiteStatement, entity: NotificationGroup) {
    val groupId = entity.groupId
    if (groupId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, groupId)
    }
    statement.bindLong(2, entity.notificationId.toLong())
  }
}
