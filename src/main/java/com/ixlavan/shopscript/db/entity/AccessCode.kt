/*
 * Room row storing one nullable code per installation, keyed by installation id.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AccessCode(
    @PrimaryKey
    val installationId: String,
    val code: String?
) {

    companion object
}
