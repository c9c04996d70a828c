/*
 * Moves the schema from version 3 to 4 by rebuilding products without the minPriceInCurrency and
 * maxPriceInCurrency columns. It then runs the callback's post-migrate step on the result.
 */
package com.ixlavan.shopscript.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class TeamworkDatabaseImpl_AutoMigration_3_4_Impl extends Migration {
    /**
     * Created once in the constructor and used only after the schema changes in migrate.
     */
    public final TeamworkDatabaseImpl.AutoMigration3to4 callback;

    public TeamworkDatabaseImpl_AutoMigration_3_4_Impl() {
        super(3, 4);
        this.callback = new TeamworkDatabaseImpl.AutoMigration3to4();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // keyId is copied as is, so the productKeyId values in skus still point at the same
        // products.
        SqlExecutor.run(
            database,
            "CREATE TABLE IF NOT EXISTS `_new_products` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `imageUrl` TEXT, `status` INTEGER NOT NULL, `currency` TEXT NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, `skuId` INTEGER NOT NULL, `skuType` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL, `count` REAL, `countStatus` INTEGER NOT NULL, `minBasePrice` REAL NOT NULL DEFAULT 0, `maxBasePrice` REAL NOT NULL DEFAULT 0)",
            "INSERT INTO `_new_products` (`keyId`,`id`,`installationId`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`skuType`,`price`,`count`,`countStatus`,`minBasePrice`,`maxBasePrice`) SELECT `keyId`,`id`,`installationId`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`skuType`,`price`,`count`,`countStatus`,`minBasePrice`,`maxBasePrice` FROM `products`",
            "DROP TABLE `products`",
            "ALTER TABLE `_new_products` RENAME TO `products`"
        );
        // Dropping the old table also dropped its index, so the unique (id, installationId) index
        // is made again on the renamed table.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_products_id_installationId` ON `products` (`id`, `installationId`)");
        callback.onPostMigrate(database);
    }
}
