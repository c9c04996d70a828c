/*
 * Builds the SQL update for notification groups and binds a group to it, overwriting both columns
 * of the row that matches its notification_id.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.shopscript.db.entity.NotificationGroup

/**
 *
 * UpdateAdapter for the entity [NotificationGroup]
 */
@Suppress
internal class NotificationGroupUpdateAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<NotificationGroup>(database) {
  override fun createQuery(): String =
      "UPDATE OR ABORT `notification_groups` SET `group_id` = ?,`notification_id` = ? WHERE `notification_id` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: NotificationGroup) {
    val groupId = entity.groupId
    if (groupId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, groupId)
    }
    statement.bindLong(2, entity.notificationId.toLong())
    // The same notificationId fills both the SET value and the WHERE key, so this adapter never
    // changes a row's notification_id, only its group_id.
    statement.bindLong(3, entity.notificationId.toLong())
  }
}
