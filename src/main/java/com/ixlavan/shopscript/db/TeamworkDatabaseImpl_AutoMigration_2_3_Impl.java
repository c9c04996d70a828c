/*
 * Moves the schema from version 2 to 3. It adds cart, service and image tables and rebuilds
 * products, product_pages and skus so that each carries an installationId. Each rebuild creates a
 * _new_ table, copies the old rows, drops the old table and renames the new one, so new columns
 * take their defaults on copied rows. skus is rebuilt last because its new foreign key points at
 * the products keyId column, which exists only after the products rebuild.
 */
package com.ixlavan.shopscript.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class TeamworkDatabaseImpl_AutoMigration_2_3_Impl extends Migration {
    public TeamworkDatabaseImpl_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The unique index on cart (skuId, installationId) lets that pair serve as the parent key
        // that cart_services references. cart_services also references service_variants, which is
        // only created in the next batch; this works because SQLite does not check parent tables
        // at create time.
        SqlExecutor.run(
            database,
            "CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skuId` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `quantity` REAL NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_cart_skuId_installationId` ON `cart` (`skuId`, `installationId`)",
            "CREATE TABLE IF NOT EXISTS `cart_services` (`cartItemId` INTEGER NOT NULL, `serviceVariantId` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `quantity` REAL NOT NULL, PRIMARY KEY(`cartItemId`, `serviceVariantId`, `installationId`), FOREIGN KEY(`cartItemId`, `installationId`) REFERENCES `cart`(`skuId`, `installationId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`serviceVariantId`, `installationId`) REFERENCES `service_variants`(`id`, `installationId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, `variantId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `installationId`))"
        );
        // The products copy lists only the old columns, so the columns left out take their
        // defaults and every copied product gets installationId ''.
        SqlExecutor.run(
            database,
            "CREATE TABLE IF NOT EXISTS `product_images` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `productId` INTEGER NOT NULL, `urlThumb` TEXT NOT NULL, PRIMARY KEY(`id`, `installationId`))",
            "CREATE TABLE IF NOT EXISTS `service_variants` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `serviceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` REAL NOT NULL, `primaryPrice` REAL NOT NULL, PRIMARY KEY(`id`, `installationId`), FOREIGN KEY(`serviceId`, `installationId`) REFERENCES `services`(`id`, `installationId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `_new_products` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `imageUrl` TEXT, `status` INTEGER NOT NULL, `currency` TEXT NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, `skuId` INTEGER NOT NULL, `skuType` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL, `count` REAL, `countStatus` INTEGER NOT NULL, `minBasePrice` REAL NOT NULL DEFAULT 0, `maxBasePrice` REAL NOT NULL DEFAULT 0, `minPriceInCurrency` REAL NOT NULL, `maxPriceInCurrency` REAL NOT NULL)",
            "INSERT INTO `_new_products` (`id`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`price`,`count`,`countStatus`,`minPriceInCurrency`,`maxPriceInCurrency`) SELECT `id`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`price`,`count`,`countStatus`,`minPriceInCurrency`,`maxPriceInCurrency` FROM `products`"
        );
        // The unique index is made after the rename so it belongs to the final products table.
        // Copied rows keep their old ids, which were the primary key, and all have installationId
        // '', so the index cannot fail.
        SqlExecutor.run(
            database,
            "DROP TABLE `products`",
            "ALTER TABLE `_new_products` RENAME TO `products`",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_products_id_installationId` ON `products` (`id`, `installationId`)",
            "CREATE TABLE IF NOT EXISTS `_new_product_pages` (`hash` TEXT NOT NULL, `offset` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `productId` INTEGER NOT NULL, PRIMARY KEY(`hash`, `offset`, `installationId`))"
        );
        // product_pages rows are copied with installationId '', which now joins hash and offset in
        // the primary key.
        SqlExecutor.run(
            database,
            "INSERT INTO `_new_product_pages` (`hash`,`offset`,`productId`) SELECT `hash`,`offset`,`productId` FROM `product_pages`",
            "DROP TABLE `product_pages`",
            "ALTER TABLE `_new_product_pages` RENAME TO `product_pages`",
            "CREATE TABLE IF NOT EXISTS `_new_skus` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `productKeyId` INTEGER NOT NULL DEFAULT 0, `productId` INTEGER NOT NULL, `sku` TEXT NOT NULL, `sort` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL, `price` REAL NOT NULL, `primaryPrice` REAL NOT NULL, `count` REAL DEFAULT NULL, `imageId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `installationId`), FOREIGN KEY(`productKeyId`) REFERENCES `products`(`keyId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // Copied skus take the keyId of their product as productKeyId, status 0 and imageId 0; count stays NULL.
        database.execSQL("INSERT INTO `_new_skus` (`id`,`productKeyId`,`productId`,`sku`,`sort`,`name`,`price`,`primaryPrice`) SELECT `skus`.`id`,`products`.`keyId`,`skus`.`productId`,`skus`.`sku`,`skus`.`sort`,`skus`.`name`,`skus`.`price`,`skus`.`primaryPrice` FROM `skus` INNER JOIN `products` ON `products`.`id` = `skus`.`productId`");
        // The INNER JOIN above copied only skus whose productId matches a product, so skus without
        // a matching product are gone once this table is dropped.
        database.execSQL("DROP TABLE `skus`");
        database.execSQL("ALTER TABLE `_new_skus` RENAME TO `skus`");
        // Room's check reads the foreign-key list of the rebuilt skus table and throws if any row
        // breaks it, which fails the migration.
        DBUtil.foreignKeyCheck(database, "skus");
    }
}
