package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.ixlavan.api.ixlavan.InstallationInfo
import com.ixlavan.shopscript.db.Converters
import com.ixlavan.x.common.InstallationInterface
import java.util.Calendar

/**
 * Converters lets Room store the Calendar and Logo columns, which it cannot persist
 * directly. Rows are keyed by installation id, and the cloud fields and access times may be null.
 */
@Entity
@TypeConverters(Converters::class)
data class Installation(
        @PrimaryKey
        override val id: String,
        override val name: String,
        override val domain: String,
        override val url: String,
        override val cloudPlanId: String?,
        override val cloudExpireDate: Calendar?,
        override val cloudTrial: Boolean?,
        override val cloudName: String?,
        override val logo: InstallationInfo.Logo?,
        val lastAccess: Long? = null,
        override val firstAccess: Long? = null
): InstallationInterface {

    companion object
}
