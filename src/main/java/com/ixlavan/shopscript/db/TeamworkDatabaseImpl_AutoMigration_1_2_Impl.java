/*
 * Moves the schema from version 1 to 2 by creating the products, product_pages and skus tables; a
 * skus row is deleted when its product is deleted.
 */
package com.ixlavan.shopscript.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class TeamworkDatabaseImpl_AutoMigration_1_2_Impl extends Migration {
    public TeamworkDatabaseImpl_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS leaves an existing table of the same name untouched, with its rows and
        // columns. product_pages is keyed by hash and offset together, so each hash holds one
        // productId per offset.
        SqlExecutor.run(
            database,
            "CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `status` INTEGER NOT NULL, `currency` TEXT NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, `skuId` INTEGER NOT NULL, `price` REAL NOT NULL, `count` REAL, `countStatus` INTEGER NOT NULL, `minPriceInCurrency` REAL NOT NULL, `maxPriceInCurrency` REAL NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `product_pages` (`hash` TEXT NOT NULL, `offset` INTEGER NOT NULL, `productId` INTEGER NOT NULL, PRIMARY KEY(`hash`, `offset`))",
            "CREATE TABLE IF NOT EXISTS `skus` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `sku` TEXT NOT NULL, `sort` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` REAL NOT NULL, `primaryPrice` REAL NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`productId`) REFERENCES `products`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
    }
}
