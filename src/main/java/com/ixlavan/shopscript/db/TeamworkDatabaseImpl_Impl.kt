/*
 * Opens a version-5 SQLite database of thirteen tables through Room and hands out one lazily built
 * DAO per interface. Room calls createOpenHelper, whose RoomOpenHelper delegate creates every
 * table on a fresh file, checks the on-disk schema against the expected TableInfo for each table,
 * and turns on foreign keys each time a connection opens. Older files reach version 5 through the
 * four chained auto-migrations returned by getAutoMigrations. clearAllTables empties every table
 * in one transaction. The same table list appears in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means editing all five.
 */
package com.ixlavan.shopscript.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.ixlavan.shopscript.db.dao.AccessCodeDao
import com.ixlavan.shopscript.db.dao.AccessCodeDao_Impl
import com.ixlavan.shopscript.db.dao.AccessTokenDao
import com.ixlavan.shopscript.db.dao.AccessTokenDao_Impl
import com.ixlavan.shopscript.db.dao.CartDao
import com.ixlavan.shopscript.db.dao.CartDao_Impl
import com.ixlavan.shopscript.db.dao.InstallationDao
import com.ixlavan.shopscript.db.dao.InstallationDao_Impl
import com.ixlavan.shopscript.db.dao.NotificationGroupDao
import com.ixlavan.shopscript.db.dao.NotificationGroupDao_Impl
import com.ixlavan.shopscript.db.dao.ProductDao
import com.ixlavan.shopscript.db.dao.ProductDao_Impl

/**
 * Silences the warning about the underscore in the class name and the deprecation warnings from
 * the Room APIs used below.
 */
@Suppress("ClassName", "DEPRECATION")
class TeamworkDatabaseImpl_Impl : TeamworkDatabaseImpl() {
    @Volatile
    @JvmField
    var _accessCodeDao: AccessCodeDao_Impl? = null

    @Volatile
    @JvmField
    var _accessTokenDao: AccessTokenDao_Impl? = null

    @Volatile
    @JvmField
    var _installationDao: InstallationDao_Impl? = null

    @Volatile
    @JvmField
    var _cartDao: CartDao_Impl? = null

    @Volatile
    @JvmField
    var _productDao: ProductDao_Impl? = null

    @Volatile
    private var _notificationGroupDao: NotificationGroupDao_Impl? = null


    /**
     * Builds the SupportSQLiteOpenHelper Room uses for every connection. The RoomOpenHelper
     * wrapped around the delegate below uses the stored version and identity hash to decide
     * whether to create tables, run migrations or only validate. It then calls the delegate's
     * hooks in that flow.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 5 is the schema version; a file at a lower version is brought up by migrations. The
        // first string passed after this delegate is the identity hash also written in
        // createAllTables, and the second is the legacy hash. RoomOpenHelper compares both with
        // the row in room_master_table when it opens an existing file.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
            // Runs only on an empty database, either on the first open or after dropAllTables
            // during a destructive migration. Each statement therefore builds the version-5 layout
            // directly rather than through migrations. IF NOT EXISTS makes a re-run skip tables
            // that are already present.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Single-column primary key on installation_id, so each installation holds at most
                // one access code row; a second insert for the same id conflicts with the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `acces_codes` (`installation_id` TEXT NOT NULL, `access_code` TEXT NOT NULL, PRIMARY KEY(`installation_id`))")
                // Composite key (url, scope) allows one token per pair; created_at is stored as an
                // INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tokens` (`url` TEXT NOT NULL, `scope` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`url`, `scope`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_url_scope` ON `tokens` (`url`, `scope`)")
                // Only id is the key. The cloud_* fields, icon and the two access columns may be
                // NULL, and last_access and first_access are set to NULL when an insert leaves
                // them out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `installations` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `domain` TEXT NOT NULL, `url` TEXT NOT NULL, `cloud_plan_id` TEXT, `cloud_expire_date` TEXT, `cloud_trial` INTEGER, `cloud_name` TEXT, `icon` TEXT, `last_access` INTEGER DEFAULT NULL, `first_access` INTEGER DEFAULT NULL, PRIMARY KEY(`id`))")
                // notification_id is an AUTOINCREMENT rowid, so SQLite assigns increasing ids that
                // are not reused after deletes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notification_groups` (`group_id` TEXT NOT NULL, `notification_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Unique index, so each group_id maps to exactly one row; inserting the same
                // group_id twice fails on this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `group_id_idx` ON `notification_groups` (`group_id`)")
                // keyId is the local row key assigned by AUTOINCREMENT, while id is kept as a
                // separate column. Both unit columns reference stock_units(id) with ON DELETE SET
                // DEFAULT, and their default is NULL. Deleting a stock unit therefore keeps the
                // matching products and sets that column to NULL. SQLite does not require
                // stock_units to exist when this CREATE runs; the reference is checked only when
                // rows change.
                db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`keyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `imageUrl` TEXT, `status` INTEGER NOT NULL, `currency` TEXT NOT NULL, `minPrice` REAL NOT NULL, `maxPrice` REAL NOT NULL, `skuId` INTEGER NOT NULL, `skuType` INTEGER NOT NULL DEFAULT 0, `price` REAL NOT NULL, `count` REAL, `countStatus` INTEGER NOT NULL, `minBasePrice` REAL NOT NULL DEFAULT 0, `maxBasePrice` REAL NOT NULL DEFAULT 0, `stockUnitKeyId` INTEGER DEFAULT NULL, `baseUnitKeyId` INTEGER DEFAULT NULL, `quantityStep` REAL NOT NULL DEFAULT 1, `stockBaseRatio` REAL NOT NULL DEFAULT 1, `orderCountMin` REAL NOT NULL DEFAULT 1, `adjustmentStep` REAL NOT NULL DEFAULT 1, `basePrice` REAL NOT NULL DEFAULT 0, FOREIGN KEY(`stockUnitKeyId`) REFERENCES `stock_units`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT , FOREIGN KEY(`baseUnitKeyId`) REFERENCES `stock_units`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )")
                // Unique on (id, installationId). For example, id 7 under two different
                // installations gives two rows, but a second row with id 7 under the same
                // installation fails.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_products_id_installationId` ON `products` (`id`, `installationId`)")
                // Key (hash, offset, installationId) stores one productId per position; no foreign
                // key ties productId to products.
                db.execSQL("CREATE TABLE IF NOT EXISTS `product_pages` (`hash` TEXT NOT NULL, `offset` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `productId` INTEGER NOT NULL, PRIMARY KEY(`hash`, `offset`, `installationId`))")
                // Keyed by (id, installationId). productKeyId points at products.keyId with ON
                // DELETE CASCADE, so deleting a product row removes its skus once foreign keys are
                // turned on in onOpen.
                db.execSQL("CREATE TABLE IF NOT EXISTS `skus` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `productKeyId` INTEGER NOT NULL DEFAULT 0, `productId` INTEGER NOT NULL, `sku` TEXT NOT NULL, `sort` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL, `price` REAL NOT NULL, `primaryPrice` REAL NOT NULL, `count` REAL DEFAULT NULL, `imageId` INTEGER NOT NULL DEFAULT 0, `countStatus` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `installationId`), FOREIGN KEY(`productKeyId`) REFERENCES `products`(`keyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // id is the row key; the unique index below limits each installation to one cart
                // row per skuId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skuId` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `quantity` REAL NOT NULL)")
                // Besides enforcing uniqueness, this index makes (skuId, installationId) a valid
                // parent key for the cart_services foreign key. SQLite needs the referenced
                // columns of a foreign key to be a primary key or carry a unique index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cart_skuId_installationId` ON `cart` (`skuId`, `installationId`)")
                // The first foreign key pairs cartItemId with cart.skuId (not cart.id) within the
                // same installationId. The second pairs serviceVariantId with service_variants.id.
                // Both cascade, so deleting the cart row or the service variant deletes these
                // rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart_services` (`cartItemId` INTEGER NOT NULL, `serviceVariantId` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `quantity` REAL NOT NULL, PRIMARY KEY(`cartItemId`, `serviceVariantId`, `installationId`), FOREIGN KEY(`cartItemId`, `installationId`) REFERENCES `cart`(`skuId`, `installationId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`serviceVariantId`, `installationId`) REFERENCES `service_variants`(`id`, `installationId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // services has no foreign keys; variantId defaults to 0 when an insert omits it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, `variantId` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `installationId`))")
                // Keyed per installation by (id, installationId); productId has no reference to
                // products.
                db.execSQL("CREATE TABLE IF NOT EXISTS `product_images` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `productId` INTEGER NOT NULL, `urlThumb` TEXT NOT NULL, PRIMARY KEY(`id`, `installationId`))")
                // Cascading reference to services(id, installationId), which is that table's
                // primary key. Deleting a service removes its variants and, through the
                // cart_services cascade, the rows pointing at those variants.
                db.execSQL("CREATE TABLE IF NOT EXISTS `service_variants` (`id` INTEGER NOT NULL, `installationId` TEXT NOT NULL DEFAULT '', `serviceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` REAL NOT NULL, `primaryPrice` REAL NOT NULL, PRIMARY KEY(`id`, `installationId`), FOREIGN KEY(`serviceId`, `installationId`) REFERENCES `services`(`id`, `installationId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // id is the AUTOINCREMENT key referenced by the two unit columns of products;
                // installationId here has no default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stock_units` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unitId` INTEGER NOT NULL, `installationId` TEXT NOT NULL, `name` TEXT NOT NULL, `storefrontName` TEXT NOT NULL)")

                // room_master_table holds the identity hash that RoomOpenHelper reads on later
                // opens to detect a schema that differs from this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 with INSERT OR REPLACE keeps a single row whose hash is
                // overwritten on each run. The string must equal the identity hash passed to
                // RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1823078577ce4d34f8682251aa5b11')")
            }

            // Called for a destructive migration. It drops each of the thirteen tables created
            // above, leaves room_master_table in place, then calls onDestructiveMigration on each
            // registered callback.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `acces_codes`")
                db.execSQL("DROP TABLE IF EXISTS `tokens`")
                db.execSQL("DROP TABLE IF EXISTS `installations`")
                db.execSQL("DROP TABLE IF EXISTS `notification_groups`")
                db.execSQL("DROP TABLE IF EXISTS `products`")
                db.execSQL("DROP TABLE IF EXISTS `product_pages`")
                db.execSQL("DROP TABLE IF EXISTS `skus`")
                db.execSQL("DROP TABLE IF EXISTS `cart`")
                db.execSQL("DROP TABLE IF EXISTS `cart_services`")
                db.execSQL("DROP TABLE IF EXISTS `services`")
                db.execSQL("DROP TABLE IF EXISTS `product_images`")
                db.execSQL("DROP TABLE IF EXISTS `service_variants`")
                db.execSQL("DROP TABLE IF EXISTS `stock_units`")
                // mCallbacks may be null, so it is checked before looping; the same guard appears
                // in onCreate and onOpen.
                val _callbacks = this@TeamworkDatabaseImpl_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }
            // Runs after the tables are created on a fresh file and only forwards to each
            // registered callback's onCreate.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = this@TeamworkDatabaseImpl_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // Runs on each open. mDatabase is set before the invalidation tracker is initialised
            // with the same connection. Registered callbacks see the connection only after foreign
            // keys are on.
            override fun onOpen(db: SupportSQLiteDatabase) {
                this@TeamworkDatabaseImpl_Impl.mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                // Sets up the tracker built by createInvalidationTracker on this connection, so
                // later writes to the listed tables can be reported to observers.
                internalInitInvalidationTracker(db)
                val _callbacks = this@TeamworkDatabaseImpl_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Before any migration runs, removes Room's FTS content-sync triggers. None of the
            // tables here are FTS tables, and the shadow table map in createInvalidationTracker is
            // empty.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Nothing is restored after migrations, since no FTS triggers or views are declared.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Compares each table on disk with the layout this class expects. Tables are checked
            // in creation order, and the first mismatch returns a failed result carrying the
            // expected and found TableInfo text, so later tables are not checked. RoomOpenHelper
            // treats a false result as a failed migration and raises an error with this text.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Column arguments are name, SQL type, not-null flag, 1-based position in the
                // primary key (0 when not in it), default value text and origin. The number given
                // to HashMap is only an initial capacity.
                val _columnsAccesCodes: HashMap<String, TableInfo.Column> = HashMap(2)
                // installation_id has key position 1, matching PRIMARY KEY(installation_id) in
                // createAllTables; a table built with another key fails this check.
                _columnsAccesCodes.put("installation_id", TableInfo.Column("installation_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccesCodes.put("access_code", TableInfo.Column("access_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAccesCodes: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesAccesCodes: HashSet<TableInfo.Index> = HashSet(0)
                val _infoAccesCodes: TableInfo = TableInfo("acces_codes", _columnsAccesCodes, _foreignKeysAccesCodes, _indicesAccesCodes)
                // TableInfo.read reads the live schema of acces_codes. Any difference from the
                // expected description returns at once.
                val _existingAccesCodes: TableInfo = TableInfo.read(db, "acces_codes")
                if (!_infoAccesCodes.equals(_existingAccesCodes)) {
                    return RoomOpenHelper.ValidationResult(false, "acces_codes(com.ixlavan.shopscript.db.entity.AccessCode).\n" + " Expected:\n" + _infoAccesCodes + "\n" + " Found:\n" + _existingAccesCodes)
                }
                val _columnsTokens: HashMap<String, TableInfo.Column> = HashMap(4)
                // Positions 1 and 2 for url and scope follow the order of PRIMARY KEY(url, scope);
                // swapping them would count as a different schema.
                _columnsTokens.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTokens.put("scope", TableInfo.Column("scope", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTokens.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTokens.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTokens: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesTokens: HashSet<TableInfo.Index> = HashSet(1)
                // Index arguments are name, unique flag, columns and their sort orders.
                // index_url_scope is non-unique; the table key already rejects duplicate pairs.
                _indicesTokens.add(TableInfo.Index("index_url_scope", false, listOf("url", "scope"), listOf("ASC", "ASC")))
                val _infoTokens: TableInfo = TableInfo("tokens", _columnsTokens, _foreignKeysTokens, _indicesTokens)
                val _existingTokens: TableInfo = TableInfo.read(db, "tokens")
                if (!_infoTokens.equals(_existingTokens)) {
                    return RoomOpenHelper.ValidationResult(false, "tokens(com.ixlavan.shopscript.db.entity.AccessToken).\n" + " Expected:\n" + _infoTokens + "\n" + " Found:\n" + _existingTokens)
                }
                val _columnsInstallations: HashMap<String, TableInfo.Column> = HashMap(11)
                _columnsInstallations.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("domain", TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("cloud_plan_id", TableInfo.Column("cloud_plan_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("cloud_expire_date", TableInfo.Column("cloud_expire_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("cloud_trial", TableInfo.Column("cloud_trial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("cloud_name", TableInfo.Column("cloud_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Default "NULL" mirrors DEFAULT NULL in the CREATE statement. The nullable cloud
                // columns above have no DEFAULT clause, so their default is null instead.
                _columnsInstallations.put("last_access", TableInfo.Column("last_access", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
                _columnsInstallations.put("first_access", TableInfo.Column("first_access", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysInstallations: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesInstallations: HashSet<TableInfo.Index> = HashSet(0)
                val _infoInstallations: TableInfo = TableInfo("installations", _columnsInstallations, _foreignKeysInstallations, _indicesInstallations)
                val _existingInstallations: TableInfo = TableInfo.read(db, "installations")
                if (!_infoInstallations.equals(_existingInstallations)) {
                    return RoomOpenHelper.ValidationResult(false, "installations(com.ixlavan.shopscript.db.entity.Installation).\n" + " Expected:\n" + _infoInstallations + "\n" + " Found:\n" + _existingInstallations)
                }
                val _columnsNotificationGroups: HashMap<String, TableInfo.Column> = HashMap(2)
                _columnsNotificationGroups.put("group_id", TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // notification_id is the key column (position 1) although it is listed second,
                // because the position follows the PRIMARY KEY, not the column order.
                _columnsNotificationGroups.put("notification_id", TableInfo.Column("notification_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysNotificationGroups: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesNotificationGroups: HashSet<TableInfo.Index> = HashSet(1)
                // true marks group_id_idx as unique, matching CREATE UNIQUE INDEX.
                _indicesNotificationGroups.add(TableInfo.Index("group_id_idx", true, listOf("group_id"), listOf("ASC")))
                val _infoNotificationGroups: TableInfo = TableInfo("notification_groups", _columnsNotificationGroups, _foreignKeysNotificationGroups, _indicesNotificationGroups)
                val _existingNotificationGroups: TableInfo = TableInfo.read(db, "notification_groups")
                if (!_infoNotificationGroups.equals(_existingNotificationGroups)) {
                    return RoomOpenHelper.ValidationResult(false, "notification_groups(com.ixlavan.shopscript.db.entity.NotificationGroup).\n" + " Expected:\n" + _infoNotificationGroups + "\n" + " Found:\n" + _existingNotificationGroups)
                }

                // 23 entries, one per column in the products CREATE statement. Each DEFAULT there
                // must appear here as the default text.
                val _columnsProducts: HashMap<String, TableInfo.Column> = HashMap(23)
                // keyId is the key (position 1) with default "0", matching DEFAULT 0 on the
                // AUTOINCREMENT column.
                _columnsProducts.put("keyId", TableInfo.Column("keyId", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("installationId", TableInfo.Column("installationId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("minPrice", TableInfo.Column("minPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("maxPrice", TableInfo.Column("maxPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("skuId", TableInfo.Column("skuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("skuType", TableInfo.Column("skuType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("count", TableInfo.Column("count", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("countStatus", TableInfo.Column("countStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

                // Both base price bounds are NOT NULL with default "0", so an insert that omits
                // them stores 0.
                _columnsProducts.put("minBasePrice", TableInfo.Column("minBasePrice", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("maxBasePrice", TableInfo.Column("maxBasePrice", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))

                // Both unit keys are nullable with default "NULL". That default is what ON DELETE
                // SET DEFAULT writes when the referenced stock_units row is deleted.
                _columnsProducts.put("stockUnitKeyId", TableInfo.Column("stockUnitKeyId", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("baseUnitKeyId", TableInfo.Column("baseUnitKeyId", "INTEGER", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))

                // The four step and ratio columns default to "1" and basePrice to "0". Changing a
                // DEFAULT in createAllTables without changing it here makes validation fail.
                _columnsProducts.put("quantityStep", TableInfo.Column("quantityStep", "REAL", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("stockBaseRatio", TableInfo.Column("stockBaseRatio", "REAL", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("orderCountMin", TableInfo.Column("orderCountMin", "REAL", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("adjustmentStep", TableInfo.Column("adjustmentStep", "REAL", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
                _columnsProducts.put("basePrice", TableInfo.Column("basePrice", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))


                val _foreignKeysProducts: HashSet<TableInfo.ForeignKey> = HashSet(2)
                // ForeignKey arguments are the parent table, on-delete action, on-update action,
                // child columns and parent columns. This entry reads as stockUnitKeyId to
                // stock_units.id, SET DEFAULT on delete and NO ACTION on update.
                _foreignKeysProducts.add(TableInfo.ForeignKey("stock_units", "SET DEFAULT", "NO ACTION", listOf("stockUnitKeyId"),
                        listOf("id")))

                // Second reference to the same parent for baseUnitKeyId. Both entries are needed,
                // because the set is compared as a whole.
                _foreignKeysProducts.add(TableInfo.ForeignKey("stock_units", "SET DEFAULT", "NO ACTION", listOf("baseUnitKeyId"),
                        listOf("id")))

                val _indicesProducts: HashSet<TableInfo.Index> = HashSet(1)
                // Unique pair index matching index_products_id_installationId in createAllTables.
                _indicesProducts.add(TableInfo.Index("index_products_id_installationId", true, listOf("id", "installationId"), listOf("ASC", "ASC")))
                val _infoProducts: TableInfo = TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts)
                val _existingProducts: TableInfo = TableInfo.read(db, "products")
                if (!_infoProducts.equals(_existingProducts)) {
                    return RoomOpenHelper.ValidationResult(false, "products(com.ixlavan.shopscript.db.entity.Product).\n" + " Expected:\n" + _infoProducts + "\n" + " Found:\n" + _existingProducts)
                }
                // Holds the expected layout of product_pages. Positions 1 to 3 follow PRIMARY
                // KEY(hash, offset, installationId).
                val _columnsProductsPage: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsProductsPage.put("hash", TableInfo.Column("hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProductsPage.put("offset", TableInfo.Column("offset", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProductsPage.put("installationId", TableInfo.Column("installationId", "TEXT", true, 3, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsProductsPage.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysProductsPage: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesProductsPage: HashSet<TableInfo.Index> = HashSet(0)
                val _infoProductsPage: TableInfo = TableInfo("product_pages", _columnsProductsPage, _foreignKeysProductsPage, _indicesProductsPage)
                val _existingProductsPage: TableInfo = TableInfo.read(db, "product_pages")
                if (!_infoProductsPage.equals(_existingProductsPage)) {
                    return RoomOpenHelper.ValidationResult(false, "product_pages(com.ixlavan.shopscript.db.entity.ProductsPageItem).\n" + " Expected:\n" + _infoProductsPage + "\n" + " Found:\n" + _existingProductsPage)
                }
                // Thirteen columns. status, imageId, countStatus and productKeyId default to "0",
                // and count is nullable with default "NULL".
                val _columnsSkus: HashMap<String, TableInfo.Column> = HashMap(13)
                _columnsSkus.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("installationId", TableInfo.Column("installationId", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("productKeyId", TableInfo.Column("productKeyId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("sku", TableInfo.Column("sku", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("status", TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("primaryPrice", TableInfo.Column("primaryPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("count", TableInfo.Column("count", "REAL", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("imageId", TableInfo.Column("imageId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsSkus.put("countStatus", TableInfo.Column("countStatus", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSkus: HashSet<TableInfo.ForeignKey> = HashSet(1)
                // Cascade from products.keyId to productKeyId, matching ON DELETE CASCADE in the
                // CREATE statement.
                _foreignKeysSkus.add(TableInfo.ForeignKey("products", "CASCADE", "NO ACTION", listOf("productKeyId"), listOf("keyId")))
                val _indicesSkus: HashSet<TableInfo.Index> = HashSet(0)
                val _infoSkus: TableInfo = TableInfo("skus", _columnsSkus, _foreignKeysSkus, _indicesSkus)
                val _existingSkus: TableInfo = TableInfo.read(db, "skus")
                if (!_infoSkus.equals(_existingSkus)) {
                    return RoomOpenHelper.ValidationResult(false, "skus(com.ixlavan.shopscript.db.entity.Sku).\n" + " Expected:\n" + _infoSkus + "\n" + " Found:\n" + _existingSkus)
                }

                // cart has no foreign keys of its own. Besides its key, its only constraint is the
                // unique index checked below, which cart_services depends on as a parent key.
                val _columnsCart: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsCart.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCart.put("skuId", TableInfo.Column("skuId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCart.put("installationId", TableInfo.Column("installationId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsCart.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCart: HashSet<TableInfo.ForeignKey> = HashSet(0)

                val _indicesCart: HashSet<TableInfo.Index> = HashSet(1)
                _indicesCart.add(TableInfo.Index("index_cart_skuId_installationId", true, listOf("skuId", "installationId"), listOf("ASC", "ASC")))
                val _infoCart: TableInfo = TableInfo("cart", _columnsCart, _foreignKeysCart, _indicesCart)
                val _existingCart: TableInfo = TableInfo.read(db, "cart")
                if (!_infoCart.equals(_existingCart)) {
                    return RoomOpenHelper.ValidationResult(false, "cart(com.ixlavan.shopscript.db.entity.CartItem).\n" + " Expected:\n" + _infoCart + "\n" + " Found:\n" + _existingCart)
                }

                // Holds the expected layout of cart_services. Key positions follow PRIMARY
                // KEY(cartItemId, serviceVariantId, installationId).
                val _columnsPurchasedStockUnits: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsPurchasedStockUnits.put("cartItemId", TableInfo.Column("cartItemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPurchasedStockUnits.put("serviceVariantId", TableInfo.Column("serviceVariantId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPurchasedStockUnits.put("installationId", TableInfo.Column("installationId", "TEXT", true, 3, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsPurchasedStockUnits.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPurchasedStockUnits: HashSet<TableInfo.ForeignKey> = HashSet(2)
                // Two-column references: (cartItemId, installationId) to cart(skuId,
                // installationId), and on the next line (serviceVariantId, installationId) to
                // service_variants(id, installationId). Columns must be listed in the same order
                // as in the CREATE statement.
                _foreignKeysPurchasedStockUnits.add(TableInfo.ForeignKey("cart", "CASCADE", "NO ACTION", listOf("cartItemId", "installationId"), listOf("skuId", "installationId")))
                _foreignKeysPurchasedStockUnits.add(TableInfo.ForeignKey("service_variants", "CASCADE", "NO ACTION", listOf("serviceVariantId", "installationId"), listOf("id", "installationId")))
                val _indicesPurchasedStockUnits: HashSet<TableInfo.Index> = HashSet(0)

                val _infoPurchasedStockUnits: TableInfo = TableInfo("cart_services", _columnsPurchasedStockUnits, _foreignKeysPurchasedStockUnits, _indicesPurchasedStockUnits)
                val _existingPurchasedStockUnits: TableInfo = TableInfo.read(db, "cart_services")
                if (!_infoPurchasedStockUnits.equals(_existingPurchasedStockUnits)) {
                    return RoomOpenHelper.ValidationResult(false, "cart_services(com.ixlavan.shopscript.db.entity.CartService).\n" + " Expected:\n" + _infoPurchasedStockUnits + "\n" + " Found:\n" + _existingPurchasedStockUnits)
                }

                // services has no foreign keys or indices. Its key (id, installationId) is the
                // parent key used by service_variants.
                val _columnsServices: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsServices.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServices.put("installationId", TableInfo.Column("installationId", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsServices.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServices.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServices.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServices.put("variantId", TableInfo.Column("variantId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysServices: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesServices: HashSet<TableInfo.Index> = HashSet(0)
                val _infoServices: TableInfo = TableInfo("services", _columnsServices, _foreignKeysServices, _indicesServices)
                val _existingServices: TableInfo = TableInfo.read(db, "services")
                if (!_infoServices.equals(_existingServices)) {
                    return RoomOpenHelper.ValidationResult(false, "services(com.ixlavan.shopscript.db.entity.Service).\n" + " Expected:\n" + _infoServices + "\n" + " Found:\n" + _existingServices)
                }

                // product_images is checked for columns and its two-part key only, with no
                // references or indices.
                val _columnsProductImages: HashMap<String, TableInfo.Column> = HashMap(4)
                _columnsProductImages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProductImages.put("installationId", TableInfo.Column("installationId", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsProductImages.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsProductImages.put("urlThumb", TableInfo.Column("urlThumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysProductImages: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesProductImages: HashSet<TableInfo.Index> = HashSet(0)
                val _infoProductImages: TableInfo = TableInfo("product_images", _columnsProductImages, _foreignKeysProductImages, _indicesProductImages)
                val _existingProductImages: TableInfo = TableInfo.read(db, "product_images")
                if (!_infoProductImages.equals(_existingProductImages)) {
                    return RoomOpenHelper.ValidationResult(false, "product_images(com.ixlavan.shopscript.db.entity.ProductImage).\n" + " Expected:\n" + _infoProductImages + "\n" + " Found:\n" + _existingProductImages)
                }

                val _columnsServiceVariants: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsServiceVariants.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServiceVariants.put("installationId", TableInfo.Column("installationId", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY))
                _columnsServiceVariants.put("serviceId", TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServiceVariants.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServiceVariants.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsServiceVariants.put("primaryPrice", TableInfo.Column("primaryPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysServiceVariants: HashSet<TableInfo.ForeignKey> = HashSet(1)
                // Cascade from services on the pair (serviceId, installationId), as in
                // createAllTables.
                _foreignKeysServiceVariants.add(TableInfo.ForeignKey("services", "CASCADE", "NO ACTION", listOf("serviceId", "installationId"), listOf("id", "installationId")))
                val _indicesServiceVariants: HashSet<TableInfo.Index> = HashSet(0)
                val _infoServiceVariants: TableInfo = TableInfo("service_variants", _columnsServiceVariants, _foreignKeysServiceVariants, _indicesServiceVariants)
                val _existingServiceVariants: TableInfo = TableInfo.read(db, "service_variants")
                if (!_infoServiceVariants.equals(_existingServiceVariants)) {
                    return RoomOpenHelper.ValidationResult(false, "service_variants(com.ixlavan.shopscript.db.entity.ServiceVariant).\n" + " Expected:\n" + _infoServiceVariants + "\n" + " Found:\n" + _existingServiceVariants)
                }

                // Unlike the other per-installation tables, installationId here has no default,
                // matching its CREATE statement.
                val _columnsStockUnits: HashMap<String, TableInfo.Column> = HashMap(5)
                _columnsStockUnits.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStockUnits.put("unitId", TableInfo.Column("unitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStockUnits.put("installationId", TableInfo.Column("installationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStockUnits.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStockUnits.put("storefrontName", TableInfo.Column("storefrontName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

                val _foreignKeysStockUnits: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesStockUnits: HashSet<TableInfo.Index> = HashSet(0)
                val _infoStockUnits: TableInfo = TableInfo("stock_units", _columnsStockUnits, _foreignKeysStockUnits, _indicesStockUnits)
                val _existingStockUnits: TableInfo = TableInfo.read(db, "stock_units")
                if (!_infoStockUnits.equals(_existingStockUnits)) {
                    return RoomOpenHelper.ValidationResult(false, "stock_units(com.ixlavan.shopscript.db.entity.StockUnit).\n" + " Expected:\n" + _infoStockUnits + "\n" + " Found:\n" + _existingStockUnits)
                }
                // Reached only when all thirteen tables match.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "7c1823078577ce4d34f8682251aa5b11", "0faf1798337de2e6217bfa6879da267e")
        // Passes the database name from the Room config and the callback above. The helper factory
        // from the config builds the actual open helper, so opening, version checks and the hooks
        // above all run through RoomOpenHelper.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Lists the thirteen tables the tracker watches for writes. The shadow table and view maps are
     * empty because no FTS tables or views are declared. A table missing from this list would not
     * notify observers when it changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "acces_codes", "tokens", "installations", "notification_groups", "products", "product_pages", "skus", "cart", "cart_services", "services", "product_images", "service_variants", "stock_units")
    }

    /**
     * Deletes all rows from every table in one transaction. assertNotMainThread throws when called
     * on the main thread unless main-thread queries were allowed. If any DELETE throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every delete.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // With foreign keys on, deleting parent rows triggers the CASCADE and SET DEFAULT
            // rules before a child table's own DELETE runs. For example, deleting products already
            // removes their skus.
            _db.execSQL("DELETE FROM `acces_codes`")
            _db.execSQL("DELETE FROM `tokens`")
            _db.execSQL("DELETE FROM `installations`")
            _db.execSQL("DELETE FROM `notification_groups`")
            _db.execSQL("DELETE FROM `products`")
            _db.execSQL("DELETE FROM `product_pages`")
            _db.execSQL("DELETE FROM `skus`")
            _db.execSQL("DELETE FROM `cart`")
            _db.execSQL("DELETE FROM `cart_services`")
            _db.execSQL("DELETE FROM `services`")
            _db.execSQL("DELETE FROM `product_images`")
            _db.execSQL("DELETE FROM `service_variants`")
            _db.execSQL("DELETE FROM `stock_units`")
            super.setTransactionSuccessful()
        } finally {
            // The transaction ends first; the checkpoint and VACUUM after it run in the finally
            // block even when a DELETE failed.
            super.endTransaction()
            // A FULL checkpoint copies the write-ahead log into the main file. The returned cursor
            // is closed at once, since only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot VACUUM inside a transaction. When this call is nested in an outer
            // transaction that is still open, the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each of the six DAO interfaces to the type converters it requires. Every list is empty,
     * so none of them depends on converters supplied to the builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(AccessCodeDao::class.java, emptyList())
        _typeConvertersMap.put(AccessTokenDao::class.java, emptyList())
        _typeConvertersMap.put(InstallationDao::class.java, emptyList())
        _typeConvertersMap.put(NotificationGroupDao::class.java, emptyList())
        _typeConvertersMap.put(ProductDao::class.java, emptyList())
        _typeConvertersMap.put(CartDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set: none of the auto-migrations below needs an AutoMigrationSpec, so the
     * builder does not have to supply one.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns the steps 1 to 2, 2 to 3, 3 to 4 and 4 to 5, which Room chains. A file at version 3
     * runs the 3_4 step and then the 4_5 step to reach version 5. A new schema version needs a new
     * step here and a matching change to the 5 in createOpenHelper.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        _autoMigrations.add(TeamworkDatabaseImpl_AutoMigration_1_2_Impl())
        _autoMigrations.add(TeamworkDatabaseImpl_AutoMigration_2_3_Impl())
        _autoMigrations.add(TeamworkDatabaseImpl_AutoMigration_3_4_Impl())
        _autoMigrations.add(TeamworkDatabaseImpl_AutoMigration_4_5_Impl())
        return _autoMigrations
    }

    /**
     * Double-checked lazy creation. The unlocked read returns the cached DAO once it is set. The
     * null check is repeated under the lock, so two threads racing here still build only one
     * instance. All six getters lock on this same database object.
     */
    override fun accessCodeDao(): AccessCodeDao {
        if (_accessCodeDao != null) {
            return _accessCodeDao!!
        } else {
            synchronized(this) {
                if (_accessCodeDao == null) {
                    _accessCodeDao = AccessCodeDao_Impl(this)
                }
                return _accessCodeDao!!
            }
        }
    }

    /**
     * Same lazy pattern as accessCodeDao, caching into _accessTokenDao.
     */
    override fun accessTokenDao(): AccessTokenDao {
        if (_accessTokenDao != null) {
            return _accessTokenDao!!
        } else {
            synchronized(this) {
                if (_accessTokenDao == null) {
                    _accessTokenDao = AccessTokenDao_Impl(this)
                }
                return _accessTokenDao!!
            }
        }
    }

    /**
     * Same lazy pattern, caching into _installationDao; nothing in this class resets the field
     * once set.
     */
    override fun installationDao(): InstallationDao {
        if (_installationDao != null) {
            return _installationDao!!
        } else {
            synchronized(this) {
                if (_installationDao == null) {
                    _installationDao = InstallationDao_Impl(this)
                }
                return _installationDao!!
            }
        }
    }

    /**
     * Same lazy pattern, caching into _cartDao; CartDao_Impl receives this database instance.
     */
    override fun cartDao(): CartDao {
        if (_cartDao != null) {
            return _cartDao!!
        } else {
            synchronized(this) {
                if (_cartDao == null) {
                    _cartDao = CartDao_Impl(this)
                }
                return _cartDao!!
            }
        }
    }

    /**
     * Same lazy pattern, caching into _productDao under the shared lock.
     */
    override fun productDao(): ProductDao {
        if (_productDao != null) {
            return _productDao!!
        } else {
            synchronized(this) {
                if (_productDao == null) {
                    _productDao = ProductDao_Impl(this)
                }
                return _productDao!!
            }
        }
    }

    /**
     * Same lazy pattern, using the private field _notificationGroupDao.
     */
    override fun notificationGroupDao(): NotificationGroupDao {
        if (_notificationGroupDao != null) {
            return _notificationGroupDao!!
        } else {
            synchronized(this) {
                if (_notificationGroupDao == null) {
                    _notificationGroupDao = NotificationGroupDao_Impl(this)
                }
                return _notificationGroupDao!!
            }
        }
    }
}
