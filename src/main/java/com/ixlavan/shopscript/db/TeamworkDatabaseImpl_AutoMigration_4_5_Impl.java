/*
 * Moves the schema from version 4 to 5: skus gain a countStatus column, a stock_units table is
 * added, and products is rebuilt with links to stock units and quantity settings. The rebuild
 * copies every old products column, keyId included, so new columns take their defaults and sku
 * references to keyId stay valid.
 */
package com.ixlavan.shopscript.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class TeamworkDatabaseImpl_AutoMigration_4_5_Impl extends Migration {
    public TeamworkDatabaseImpl_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // stock_units is created before the new products table because its stockUnitKeyId and
        // baseUnitKeyId reference it. Both default to NULL, so SET DEFAULT clears the link when a
        // unit is deleted. Copied products get quantityStep, stockBaseRatio, orderCountMin and
        // adjustmentStep of 1 and a basePrice of 0.
        SqlExecutor.run(
            database,
            "ALTER TABLE `skus` ADD COLUMN `countStatus` INTEGER NOT NULL DEFAULT 0",
            "CREATE TABLE IF NOT EXISTS `stock_units` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unitId` INTEGER NOT NULL, `installationId` TEXT NOT NULL, `name` TEXT NOT NULL, `storefrontName` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `_new_products` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `imageUrl` TEXT, `status` INTEGER NOT NULL, `currency` TEXT NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, `skuId` INTEGER NOT NULL, `skuType` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL, `count` REAL, `countStatus` INTEGER NOT NULL, `minBasePrice` REAL NOT NULL DEFAULT 0, `maxBasePrice` REAL NOT NULL DEFAULT 0, `stockUnitKeyId` INTEGER DEFAULT NULL, `baseUnitKeyId` INTEGER DEFAULT NULL, `quantityStep` REAL NOT NULL DEFAULT 1, `stockBaseRatio` REAL NOT NULL DEFAULT 1, `orderCountMin` REAL NOT NULL DEFAULT 1, `adjustmentStep` REAL NOT NULL DEFAULT 1, `basePrice` REAL NOT NULL DEFAULT 0, FOREIGN KEY(`stockUnitKeyId`) REFERENCES `stock_units`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT , FOREIGN KEY(`baseUnitKeyId`) REFERENCES `stock_units`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )",
            "INSERT INTO `_new_products` (`keyId`,`id`,`installationId`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`skuType`,`price`,`count`,`countStatus`,`minBasePrice`,`maxBasePrice`) SELECT `keyId`,`id`,`installationId`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`skuType`,`price`,`count`,`countStatus`,`minBasePrice`,`maxBasePrice` FROM `products`"
        );
        database.execSQL("DROP TABLE `products`");
        database.execSQL("ALTER TABLE `_new_products` RENAME TO `products`");
        // Recreated because dropping the old table removed its index.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_products_id_installationId` ON `products` (`id`, `installationId`)");
        // Throws if a products row breaks its stock_units foreign keys; copied rows hold NULL
        // there, so they pass.
        DBUtil.foreignKeyCheck(database, "products");
    }
}
