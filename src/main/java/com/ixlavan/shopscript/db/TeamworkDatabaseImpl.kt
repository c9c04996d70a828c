/*
 * Room database definition holding five entity tables at schema version 5, reached through
 * automatic migrations starting from version 1. Room generates the concrete subclass, which
 * supplies the IxlavanDatabase DAO accessors. Calendar columns are converted by Converters.
 */
package com.ixlavan.shopscript.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import com.ixlavan.shopscript.db.dao.NotificationGroupDao
import com.ixlavan.shopscript.db.entity.AccessCode
import com.ixlavan.shopscript.db.entity.AccessToken
import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.entity.Installation
import com.ixlavan.shopscript.db.entity.Product

@Database(
    entities = [
        Installation::class,
        CartItem::class,
        AccessCode::class,
        AccessToken::class,
        Product::class,
    ],
    version = 5,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4, spec = TeamworkDatabaseImpl.AutoMigration3to4::class),
        AutoMigration(from = 4, to = 5),
    ]
)
@TypeConverters(Converters::class, JsonConverter::class)
abstract class TeamworkDatabaseImpl : IxlavanDatabase, RoomDatabase() {

    internal abstract fun notificationGroupDao(): NotificationGroupDao

    /**
     * The 3-to-4 migration drops the app_icon column from the Installation table. Room needs this
     * spec because it cannot infer a column removal on its own.
     */
    @DeleteColumn.Entries(
        DeleteColumn("Installation", "app_icon")
    )
    class AutoMigration3to4 : AutoMigrationSpec

    companion object {
    }
}
