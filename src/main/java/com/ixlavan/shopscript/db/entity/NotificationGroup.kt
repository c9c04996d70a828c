/*
 * Room entity pairing an optional group id with a notification id.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity

@Entity
data class NotificationGroup(
    val groupId: String?,
    val notificationId: Int = 0
) {
    companion object
}
