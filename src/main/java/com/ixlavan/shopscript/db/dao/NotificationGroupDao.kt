/*
 * Looks up the notification group for a group id, where null counts as a group of its own, and
 * creates the group when it is absent.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.ixlavan.shopscript.db.entity.NotificationGroup

@Dao
internal abstract class NotificationGroupDao : BaseDao<NotificationGroup> {

    @Query("SELECT * FROM notification_groups WHERE group_id IS :groupId")
    abstract suspend fun getNotificationGroup(groupId: String? = null): NotificationGroup?

    suspend fun getOrCreateSummaryNotificationId(groupId: String? = null): Int {
        // When no row is found, inserts a group row and uses the row id returned by the insert as
        // the notification id.
        return getNotificationGroup(groupId)?.notificationId
            ?: insert(
                NotificationGroup(
                    groupId = groupId
                )
            ).toInt()
    }
}
