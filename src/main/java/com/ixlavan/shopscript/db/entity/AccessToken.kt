/*
 * Room row storing a token with its url and scope, keyed by createdAt.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AccessToken(
    @PrimaryKey
    val createdAt: Long,
    val url: String,
    val scope: String,
    val token: String
) {

    companion object
}
