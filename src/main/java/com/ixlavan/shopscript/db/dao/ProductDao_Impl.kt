/*
 * Keeps data in a Room database: products, their SKUs, images and stock units, plus product_pages
 * rows that link a hash and offset to a product id. Writes use adapters built once in init, each
 * inside its own transaction, so a batch that fails is rolled back whole. ProductJoint reads scan
 * the cursor twice. The first pass gathers stock unit ids and product keys, batched IN queries
 * then fill sparse arrays, and the second pass builds each product. The paging source lists one
 * hash's pages in offset order and is invalidated when its tables change.
 */
package com.ixlavan.shopscript.db.dao

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.shopscript.db.entity.Product
import com.ixlavan.shopscript.db.entity.ProductImage
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.db.entity.ProductsPageItem
import com.ixlavan.shopscript.db.entity.Sku
import com.ixlavan.shopscript.db.entity.StockUnit
import java.util.concurrent.Callable

/**
 * Every adapter, statement and query below runs against the database passed in here, and the
 * adapters and the delete statement are reused across calls rather than rebuilt per call.
 */
public class ProductDao_Impl(
  __db: RoomDatabase,
) : ProductDao() {
  /**
   * The database that owns every transaction here; the suspending writes call beginTransaction and
   * endTransaction on it directly.
   */
  private val __db: RoomDatabase

  /**
   * Product writer used by insertAllProducts; its INSERT OR REPLACE deletes a row that clashes on
   * a unique key and inserts the new one instead of failing.
   */
  private val __insertionAdapterOfProduct: EntityInsertionAdapter<Product>

  /**
   * SKU writer used by insertAllSkus, with the same replace-on-clash rule as the product writer.
   */
  private val __insertionAdapterOfSku: EntityInsertionAdapter<Sku>

  private val __insertionAdapterOfProductImage: EntityInsertionAdapter<ProductImage>

  /**
   * Stock unit writer used by insertStockUnits; its SQL treats an id of 0 the same way the product
   * writer treats keyId 0.
   */
  private val __insertionAdapterOfStockUnit: EntityInsertionAdapter<StockUnit>

  /**
   * Page row writer used by insertProductsPageItems; a row that clashes with a stored one on a
   * unique key replaces it.
   */
  private val __insertionAdapterOfProductsPageItem: EntityInsertionAdapter<ProductsPageItem>

  /**
   * Writer used by updateStockUnits; OR ABORT makes a constraint clash throw, and the surrounding
   * transaction then ends without commit.
   */
  private val __updateAdapterOfStockUnit: EntityDeletionOrUpdateAdapter<StockUnit>

  /**
   * Kept for deleteAllProductsPagesByHash, which acquires the statement, binds it and releases it
   * on each call.
   */
  private val __preparedStmtOfDeleteAllProductsPagesByHash: SharedSQLiteStatement
  /**
   * Each adapter's createQuery column list and its bind indexes must stay in the same order,
   * because values are bound by position, not by name.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfProduct = object : EntityInsertionAdapter<Product>(__db) {
      // nullif turns a bound keyId of 0 into NULL, so a product built with keyId 0 gets a key
      // chosen by the table. A nonzero keyId such as 42 replaces the row already stored under 42.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `products` (`keyId`,`id`,`installationId`,`name`,`imageUrl`,`status`,`currency`,`minPrice`,`maxPrice`,`skuId`,`skuType`,`price`,`count`,`countStatus`,`minBasePrice`,`maxBasePrice`,`stockUnitKeyId`,`baseUnitKeyId`,`quantityStep`,`stockBaseRatio`,`orderCountMin`,`adjustmentStep`,`basePrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Product) {
        // Placeholder numbers follow the column list: 1 is keyId, 2 is id and so on up to 23 for
        // basePrice, so adding a column means changing both lists together.
        statement.bindLong(1, entity.keyId)
        statement.bindLong(2, entity.id.toLong())
        // Nullable text fields bind NULL explicitly; the same check-then-bind pattern repeats for
        // every nullable field below.
        if (entity.installationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.installationId)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name)
        }
        if (entity.imageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.imageUrl)
        }
        statement.bindLong(6, entity.status.toLong())
        if (entity.currency == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.currency)
        }
        statement.bindDouble(8, entity.minPrice)
        statement.bindDouble(9, entity.maxPrice)
        statement.bindLong(10, entity.skuId.toLong())
        statement.bindLong(11, entity.skuType.toLong())
        statement.bindDouble(12, entity.price)
        // count is nullable and is stored as NULL rather than 0, so a missing count reads back as
        // null and not as 0.0.
        if (entity.count == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, entity.count)
        }
        statement.bindLong(14, entity.countStatus.toLong())
        statement.bindDouble(15, entity.minBasePrice)
        statement.bindDouble(16, entity.maxBasePrice)
        // Both unit keys may be NULL; the read paths then leave stockUnit or baseUnit null instead
        // of looking them up.
        if (entity.stockUnitKeyId == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, entity.stockUnitKeyId)
        }
        if (entity.baseUnitKeyId == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, entity.baseUnitKeyId)
        }
        statement.bindDouble(19, entity.quantityStep)
        statement.bindDouble(20, entity.stockBaseRatio)
        statement.bindDouble(21, entity.orderCountMin)
        statement.bindDouble(22, entity.adjustmentStep)
        statement.bindDouble(23, entity.basePrice)
      }
    }
    this.__insertionAdapterOfSku = object : EntityInsertionAdapter<Sku>(__db) {
      // Unlike products, skus binds its id as given with no nullif, so an id of 0 is stored as the
      // literal 0.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `skus` (`id`,`installationId`,`productKeyId`,`productId`,`sku`,`sort`,`status`,`name`,`price`,`primaryPrice`,`count`,`imageId`,`countStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Sku) {
        statement.bindLong(1, entity.id.toLong())
        if (entity.installationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.installationId)
        }
        // productKeyId points at products.keyId; the SKU relation fetch groups SKUs under each
        // product by this column.
        statement.bindLong(3, entity.productKeyId)
        statement.bindLong(4, entity.productId.toLong())
        if (entity.sku == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.sku)
        }
        statement.bindLong(6, entity.sort.toLong())
        statement.bindLong(7, entity.status.toLong())
        if (entity.name == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.name)
        }
        statement.bindDouble(9, entity.price)
        statement.bindDouble(10, entity.primaryPrice)
        if (entity.count == null) {
          statement.bindNull(11)
        } else {
          statement.bindDouble(11, entity.count)
        }
        statement.bindLong(12, entity.imageId.toLong())
        statement.bindLong(13, entity.countStatus.toLong())
      }
    }
    this.__insertionAdapterOfProductImage = object : EntityInsertionAdapter<ProductImage>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `product_images` (`id`,`installationId`,`productId`,`urlThumb`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ProductImage) {
        statement.bindLong(1, entity.id.toLong())
        if (entity.installationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.installationId)
        }
        statement.bindLong(3, entity.productId.toLong())
        if (entity.urlThumb == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.urlThumb)
        }
      }
    }
    this.__insertionAdapterOfStockUnit = object : EntityInsertionAdapter<StockUnit>(__db) {
      // As with products, nullif maps an id of 0 to NULL, so the table assigns the id of a new
      // unit that arrives with id 0.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `stock_units` (`id`,`unitId`,`installationId`,`name`,`storefrontName`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: StockUnit) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.unitId.toLong())
        if (entity.installationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.installationId)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name)
        }
        if (entity.storefrontName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.storefrontName)
        }
      }
    }
    this.__insertionAdapterOfProductsPageItem = object : EntityInsertionAdapter<ProductsPageItem>(__db) {
      // Page rows hold product ids, not product keys; getProductsPagingSource joins
      // product_pages.productId to products.id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `product_pages` (`hash`,`offset`,`installationId`,`productId`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ProductsPageItem) {
        if (entity.hash == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.hash)
        }
        // offset is the value getProductsPagingSource sorts a hash's products by when reading them
        // back.
        statement.bindLong(2, entity.offset.toLong())
        if (entity.installationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.installationId)
        }
        statement.bindLong(4, entity.productId.toLong())
      }
    }
    this.__updateAdapterOfStockUnit = object : EntityDeletionOrUpdateAdapter<StockUnit>(__db) {
      // Every column, id included, is rewritten, and the row to change is found by the id bound at
      // placeholder 6.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `stock_units` SET `id` = ?,`unitId` = ?,`installationId` = ?,`name` = ?,`storefrontName` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: StockUnit) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.unitId.toLong())
        if (entity.installationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.installationId)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name)
        }
        if (entity.storefrontName == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.storefrontName)
        }
        // Placeholder 6 repeats id for the WHERE clause; a StockUnit whose id matches no row
        // updates nothing and raises no error.
        statement.bindLong(6, entity.id)
      }
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM products WHERE installationId = ?"
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM skus WHERE installationId = ?"
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM product_pages WHERE hash = ? AND `offset` >= ? AND `offset` <= ? AND installationId = ?"
    }
    // SharedSQLiteStatement keeps one compiled DELETE and lends it out through acquire and
    // release, so the SQL is not recompiled on each call.
    this.__preparedStmtOfDeleteAllProductsPagesByHash = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM product_pages WHERE hash = ? AND installationId = ?"
    }
  }

  /**
   * Inserts or replaces every product in one transaction and returns their row ids in list order,
   * so ids[i] belongs to products[i]. Passing true to CoroutinesRoom.execute runs the block on the
   * database's transaction executor rather than on the caller's thread.
   */
  public override suspend fun insertAllProducts(products: ArrayList<Product>): List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      // These three calls must stay in this order: if the insert throws, endTransaction runs
      // without the success mark and every row of the batch is rolled back.
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertionAdapterOfProduct.insertAndReturnIdsList(products)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Writes all SKUs in one transaction; an empty list opens and commits a transaction that changes
   * nothing.
   */
  public override suspend fun insertAllSkus(skus: ArrayList<Sku>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSku.insert(skus)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same transactional batch for product_images; a failure on any image rolls back the images this
   * call already wrote.
   */
  public override suspend fun insertAllImages(images: List<ProductImage>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfProductImage.insert(images)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns one row id per unit in list order, which lets a caller learn the ids given to units
   * passed in with id 0.
   */
  public override suspend fun insertStockUnits(units: List<StockUnit>): List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertionAdapterOfStockUnit.insertAndReturnIdsList(units)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Updates each unit by its id inside one transaction. Units whose id is absent from stock_units
   * are skipped without error, and the count of changed rows from handleMultiple is not returned.
   */
  public override suspend fun updateStockUnits(units: List<StockUnit>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfStockUnit.handleMultiple(units)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Only adds or replaces rows: stored rows of the same hash that are missing from items stay in
   * the table unless deleteAllProductsPagesByHash removes them.
   */
  public override suspend fun insertProductsPageItems(items: List<ProductsPageItem>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfProductsPageItem.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes every page row for one hash and installation in one transaction. A null hash or
   * installationId binds NULL, and because `= NULL` is never true in SQL, such a call deletes
   * nothing.
   */
  public override suspend fun deleteAllProductsPagesByHash(hash: String?, installationId: String?):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is bound before the transaction starts; the outer finally releases it even
      // when the delete or the transaction fails, so the next caller can reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllProductsPagesByHash.acquire()
      if (hash == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, hash)
      }
      if (installationId == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, installationId)
      }
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllProductsPagesByHash.release(_stmt)
      }
    }
  })

  /**
   * Pages through the products listed under one hash for one installation, in product_pages offset
   * order. Each item carries its summed cart quantity, stock unit, base unit and SKUs.
   */
  public override fun getProductsPagingSource(
    hash: String?,
    installationId: String?,
  ): PagingSource<Int, ProductJoint> {
    // The INNER JOIN keeps only products in this hash's page rows, and the LEFT JOINs keep
    // products that have no SKUs or no cart rows. GROUP BY products.id folds the extra joined
    // rows, so SUM totals cart quantity over every SKU of the product. For example, cart
    // quantities 2 and 3 give 5, and SUM returns NULL when there are no cart rows.
    val _sql: String = "SELECT products.*, SUM(cart.quantity) AS quantity FROM products INNER JOIN product_pages ON products.id = product_pages.productId LEFT JOIN skus ON products.keyId = skus.productKeyId AND skus.installationId = ? LEFT JOIN cart ON skus.id = cart.skuId AND cart.installationId = ? WHERE product_pages.hash = ? AND product_pages.installationId = ? GROUP BY products.id ORDER BY product_pages.`offset`"
    // There are four placeholders: 1 filters skus and 2 filters cart by installation, 3 is the
    // hash, and 4 filters product_pages by installation, so installationId is bound three times.
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    // A null installationId binds NULL in all three places, so no page row matches and the source
    // yields no items.
    if (installationId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, installationId)
    }
    if (installationId == null) {
      _statement.bindNull(2)
    } else {
      _statement.bindString(2, installationId)
    }
    if (hash == null) {
      _statement.bindNull(3)
    } else {
      _statement.bindString(3, hash)
    }
    if (installationId == null) {
      _statement.bindNull(4)
    } else {
      _statement.bindString(4, installationId)
    }
    // LimitOffsetPagingSource adds LIMIT and OFFSET for each load and invalidates itself when any
    // listed table changes. stock_units is listed because convertRows reads from it, even though
    // the main SQL does not join it.
    return object : LimitOffsetPagingSource<ProductJoint>(_statement, __db, "stock_units", "skus", "products", "product_pages",
        "cart") {
      /**
       * Converts one loaded page of rows, scanning the cursor twice: once to collect keys and once
       * to build items.
       */
      protected override fun convertRows(cursor: Cursor): ArrayList<ProductJoint> {
        // Lookups by name throw if a column is missing from products.* or the quantity alias, so a
        // schema mismatch fails at load time instead of reading the wrong column.
        val _cursorIndexOfKeyId: Int = getColumnIndexOrThrow(cursor, "keyId")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfInstallationId: Int = getColumnIndexOrThrow(cursor, "installationId")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(cursor, "imageUrl")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(cursor, "currency")
        val _cursorIndexOfMinPrice: Int = getColumnIndexOrThrow(cursor, "minPrice")
        val _cursorIndexOfMaxPrice: Int = getColumnIndexOrThrow(cursor, "maxPrice")
        val _cursorIndexOfSkuId: Int = getColumnIndexOrThrow(cursor, "skuId")
        val _cursorIndexOfSkuType: Int = getColumnIndexOrThrow(cursor, "skuType")
        val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(cursor, "price")
        val _cursorIndexOfCount: Int = getColumnIndexOrThrow(cursor, "count")
        val _cursorIndexOfCountStatus: Int = getColumnIndexOrThrow(cursor, "countStatus")
        val _cursorIndexOfMinBasePrice: Int = getColumnIndexOrThrow(cursor, "minBasePrice")
        val _cursorIndexOfMaxBasePrice: Int = getColumnIndexOrThrow(cursor, "maxBasePrice")
        val _cursorIndexOfStockUnitKeyId: Int = getColumnIndexOrThrow(cursor, "stockUnitKeyId")
        val _cursorIndexOfBaseUnitKeyId: Int = getColumnIndexOrThrow(cursor, "baseUnitKeyId")
        val _cursorIndexOfQuantityStep: Int = getColumnIndexOrThrow(cursor, "quantityStep")
        val _cursorIndexOfStockBaseRatio: Int = getColumnIndexOrThrow(cursor, "stockBaseRatio")
        val _cursorIndexOfOrderCountMin: Int = getColumnIndexOrThrow(cursor, "orderCountMin")
        val _cursorIndexOfAdjustmentStep: Int = getColumnIndexOrThrow(cursor, "adjustmentStep")
        val _cursorIndexOfBasePrice: Int = getColumnIndexOrThrow(cursor, "basePrice")
        val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(cursor, "quantity")
        // The first two maps are keyed by stock unit id and the third by product keyId. Values
        // start as null or as empty lists, and the fetch helpers fill them before the second pass.
        val _collectionstockUnitsAsStockUnit: LongSparseArray<StockUnit?> = LongSparseArray()
        val _collectionbaseUnitAsStockUnit: LongSparseArray<StockUnit?> = LongSparseArray()
        val _collectionskus: LongSparseArray<ArrayList<Sku>> = LongSparseArray()
        // The first pass records every non-null stockUnitKeyId and baseUnitKeyId and every product
        // keyId on the page; duplicates collapse because sparse-array keys are unique.
        while (cursor.moveToNext()) {
          val _tmpKey: Long?
          if (cursor.isNull(_cursorIndexOfStockUnitKeyId)) {
            _tmpKey = null
          } else {
            _tmpKey = cursor.getLong(_cursorIndexOfStockUnitKeyId)
          }
          if (_tmpKey != null) {
            _collectionstockUnitsAsStockUnit.put(_tmpKey, null)
          }
          val _tmpKey_1: Long?
          if (cursor.isNull(_cursorIndexOfBaseUnitKeyId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = cursor.getLong(_cursorIndexOfBaseUnitKeyId)
          }
          if (_tmpKey_1 != null) {
            _collectionbaseUnitAsStockUnit.put(_tmpKey_1, null)
          }
          val _tmpKey_2: Long = cursor.getLong(_cursorIndexOfKeyId)
          // A list is created only for a keyId not seen yet, so all rows with the same keyId share
          // one SKU list.
          if (!_collectionskus.containsKey(_tmpKey_2)) {
            _collectionskus.put(_tmpKey_2, ArrayList<Sku>())
          }
        }
        // Rewinds to before the first row so that the second loop's moveToNext starts again at row
        // 0.
        cursor.moveToPosition(-1)
        // Each map gets its own batched lookup in stock_units. Each null value is replaced by the
        // matching StockUnit, and ids with no row stay null.
        __fetchRelationshipstockUnitsAscomIxlavanShopscriptDbEntityStockUnit(_collectionstockUnitsAsStockUnit)
        __fetchRelationshipstockUnitsAscomIxlavanShopscriptDbEntityStockUnit(_collectionbaseUnitAsStockUnit)
        // Fills each product key's list with all SKUs whose productKeyId matches; that query has
        // no installationId filter.
        __fetchRelationshipskusAscomIxlavanShopscriptDbEntitySku(_collectionskus)
        // One ProductJoint is added per cursor row, so the row count is the exact final size.
        val _result: ArrayList<ProductJoint> = ArrayList<ProductJoint>(cursor.getCount())
        while (cursor.moveToNext()) {
          var _tmpStockUnit: StockUnit? = null
          var _tmpBaseUnit: StockUnit? = null
          var _tmpSkus: ArrayList<Sku>?
          val _tmpQuantity: Double
          // quantity comes from the SUM alias and is read as a plain Double with no null check,
          // unlike the nullable columns below.
          _tmpQuantity = cursor.getDouble(_cursorIndexOfQuantity)
          val _tmpProduct: Product
          val _tmpKeyId: Long
          _tmpKeyId = cursor.getLong(_cursorIndexOfKeyId)
          val _tmpId: Int
          _tmpId = cursor.getInt(_cursorIndexOfId)
          val _tmpInstallationId: String?
          if (cursor.isNull(_cursorIndexOfInstallationId)) {
            _tmpInstallationId = null
          } else {
            _tmpInstallationId = cursor.getString(_cursorIndexOfInstallationId)
          }
          val _tmpName: String?
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName)
          }
          val _tmpImageUrl: String?
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl)
          }
          val _tmpStatus: Int
          _tmpStatus = cursor.getInt(_cursorIndexOfStatus)
          val _tmpCurrency: String?
          if (cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null
          } else {
            _tmpCurrency = cursor.getString(_cursorIndexOfCurrency)
          }
          val _tmpMinPrice: Double
          _tmpMinPrice = cursor.getDouble(_cursorIndexOfMinPrice)
          val _tmpMaxPrice: Double
          _tmpMaxPrice = cursor.getDouble(_cursorIndexOfMaxPrice)
          val _tmpSkuId: Int
          _tmpSkuId = cursor.getInt(_cursorIndexOfSkuId)
          val _tmpSkuType: Int
          _tmpSkuType = cursor.getInt(_cursorIndexOfSkuType)
          val _tmpPrice: Double
          _tmpPrice = cursor.getDouble(_cursorIndexOfPrice)
          val _tmpCount: Double?
          if (cursor.isNull(_cursorIndexOfCount)) {
            _tmpCount = null
          } else {
            _tmpCount = cursor.getDouble(_cursorIndexOfCount)
          }
          val _tmpCountStatus: Int
          _tmpCountStatus = cursor.getInt(_cursorIndexOfCountStatus)
          val _tmpMinBasePrice: Double
          _tmpMinBasePrice = cursor.getDouble(_cursorIndexOfMinBasePrice)
          val _tmpMaxBasePrice: Double
          _tmpMaxBasePrice = cursor.getDouble(_cursorIndexOfMaxBasePrice)
          val _tmpStockUnitKeyId: Long?
          if (cursor.isNull(_cursorIndexOfStockUnitKeyId)) {
            _tmpStockUnitKeyId = null
          } else {
            _tmpStockUnitKeyId = cursor.getLong(_cursorIndexOfStockUnitKeyId)
          }
          val _tmpBaseUnitKeyId: Long?
          if (cursor.isNull(_cursorIndexOfBaseUnitKeyId)) {
            _tmpBaseUnitKeyId = null
          } else {
            _tmpBaseUnitKeyId = cursor.getLong(_cursorIndexOfBaseUnitKeyId)
          }
          val _tmpQuantityStep: Double
          _tmpQuantityStep = cursor.getDouble(_cursorIndexOfQuantityStep)
          val _tmpStockBaseRatio: Double
          _tmpStockBaseRatio = cursor.getDouble(_cursorIndexOfStockBaseRatio)
          val _tmpOrderCountMin: Double
          _tmpOrderCountMin = cursor.getDouble(_cursorIndexOfOrderCountMin)
          val _tmpAdjustmentStep: Double
          _tmpAdjustmentStep = cursor.getDouble(_cursorIndexOfAdjustmentStep)
          val _tmpBasePrice: Double
          _tmpBasePrice = cursor.getDouble(_cursorIndexOfBasePrice)
          // installationId, name and currency are forced non-null here, so a stored product with
          // NULL in any of them throws NullPointerException when its page loads. imageUrl, count
          // and the unit keys may stay null.
          _tmpProduct = Product(_tmpKeyId,_tmpId,_tmpInstallationId!!,_tmpName!!,_tmpImageUrl,_tmpStatus,_tmpCurrency!!,_tmpMinPrice,_tmpMaxPrice,_tmpSkuId,_tmpSkuType,_tmpPrice,_tmpCount,_tmpCountStatus,_tmpMinBasePrice,_tmpMaxBasePrice,_tmpStockUnitKeyId,_tmpBaseUnitKeyId,_tmpQuantityStep,_tmpStockBaseRatio,_tmpOrderCountMin,_tmpAdjustmentStep,_tmpBasePrice)
          val _tmpKey_3: Long?
          if (cursor.isNull(_cursorIndexOfStockUnitKeyId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = cursor.getLong(_cursorIndexOfStockUnitKeyId)
          }
          if (_tmpKey_3 != null) {
            // Takes the unit fetched for this key; it stays null when the key is null or when no
            // stock_units row has that id.
            _tmpStockUnit = _collectionstockUnitsAsStockUnit.get(_tmpKey_3)
          }
          val _tmpKey_4: Long?
          if (cursor.isNull(_cursorIndexOfBaseUnitKeyId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = cursor.getLong(_cursorIndexOfBaseUnitKeyId)
          }
          if (_tmpKey_4 != null) {
            _tmpBaseUnit = _collectionbaseUnitAsStockUnit.get(_tmpKey_4)
          }
          val _tmpKey_5: Long
          _tmpKey_5 = cursor.getLong(_cursorIndexOfKeyId)
          // A list is always found, because the first pass created one for every keyId on the
          // page; it is empty when the product has no SKUs.
          _tmpSkus = _collectionskus.get(_tmpKey_5)
          val _item: ProductJoint =
              ProductJoint(_tmpProduct,_tmpQuantity,_tmpStockUnit,_tmpBaseUnit,_tmpSkus)
          _result.add(_item)
        }
        return _result
      }
    }
  }

  /**
   * Blocking read of one product by id and installation, with its units and SKUs attached; returns
   * null if no product row matches.
   */
  public override fun getProduct(id: Int, installationId: String?): ProductJoint? {
    // The LEFT JOIN can return one row per SKU of the product. Every row feeds the key pass, but
    // only the first becomes the result. `0 AS quantity` supplies the quantity column that
    // ProductJoint reads, without touching cart.
    val _sql: String = "SELECT products.*, 0 AS quantity FROM products LEFT JOIN skus ON products.keyId = skus.productKeyId AND skus.installationId = ? WHERE products.id = ? AND products.installationId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    if (installationId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, installationId)
    }
    _statement.bindLong(2, id.toLong())
    if (installationId == null) {
      _statement.bindNull(3)
    } else {
      _statement.bindString(3, installationId)
    }
    // Room throws IllegalStateException here when this blocking call runs on a coroutine context
    // inherited from a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, true, null)
    try {
      val _cursorIndexOfKeyId: Int = getColumnIndexOrThrow(_cursor, "keyId")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfInstallationId: Int = getColumnIndexOrThrow(_cursor, "installationId")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      val _cursorIndexOfCurrency: Int = getColumnIndexOrThrow(_cursor, "currency")
      val _cursorIndexOfMinPrice: Int = getColumnIndexOrThrow(_cursor, "minPrice")
      val _cursorIndexOfMaxPrice: Int = getColumnIndexOrThrow(_cursor, "maxPrice")
      val _cursorIndexOfSkuId: Int = getColumnIndexOrThrow(_cursor, "skuId")
      val _cursorIndexOfSkuType: Int = getColumnIndexOrThrow(_cursor, "skuType")
      val _cursorIndexOfPrice: Int = getColumnIndexOrThrow(_cursor, "price")
      val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
      val _cursorIndexOfCountStatus: Int = getColumnIndexOrThrow(_cursor, "countStatus")
      val _cursorIndexOfMinBasePrice: Int = getColumnIndexOrThrow(_cursor, "minBasePrice")
      val _cursorIndexOfMaxBasePrice: Int = getColumnIndexOrThrow(_cursor, "maxBasePrice")
      val _cursorIndexOfStockUnitKeyId: Int = getColumnIndexOrThrow(_cursor, "stockUnitKeyId")
      val _cursorIndexOfBaseUnitKeyId: Int = getColumnIndexOrThrow(_cursor, "baseUnitKeyId")
      val _cursorIndexOfQuantityStep: Int = getColumnIndexOrThrow(_cursor, "quantityStep")
      val _cursorIndexOfStockBaseRatio: Int = getColumnIndexOrThrow(_cursor, "stockBaseRatio")
      val _cursorIndexOfOrderCountMin: Int = getColumnIndexOrThrow(_cursor, "orderCountMin")
      val _cursorIndexOfAdjustmentStep: Int = getColumnIndexOrThrow(_cursor, "adjustmentStep")
      val _cursorIndexOfBasePrice: Int = getColumnIndexOrThrow(_cursor, "basePrice")
      val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
      val _collectionstockUnitsAsStockUnit: LongSparseArray<StockUnit?> = LongSparseArray()
      val _collectionbaseUnitAsStockUnit: LongSparseArray<StockUnit?> = LongSparseArray()
      val _collectionskus: LongSparseArray<ArrayList<Sku>> = LongSparseArray()
      // This is the same key pass as in the paging source, gathering unit ids and the product key
      // from every joined row before the batched lookups.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long?
        if (_cursor.isNull(_cursorIndexOfStockUnitKeyId)) {
          _tmpKey = null
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfStockUnitKeyId)
        }
        if (_tmpKey != null) {
          _collectionstockUnitsAsStockUnit.put(_tmpKey, null)
        }
        val _tmpKey_1: Long?
        if (_cursor.isNull(_cursorIndexOfBaseUnitKeyId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfBaseUnitKeyId)
        }
        if (_tmpKey_1 != null) {
          _collectionbaseUnitAsStockUnit.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long = _cursor.getLong(_cursorIndexOfKeyId)
        if (!_collectionskus.containsKey(_tmpKey_2)) {
          _collectionskus.put(_tmpKey_2, ArrayList<Sku>())
        }
      }
      _cursor.moveToPosition(-1)
      __fetchRelationshipstockUnitsAscomIxlavanShopscriptDbEntityStockUnit(_collectionstockUnitsAsStockUnit)
      __fetchRelationshipstockUnitsAscomIxlavanShopscriptDbEntityStockUnit(_collectionbaseUnitAsStockUnit)
      __fetchRelationshipskusAscomIxlavanShopscriptDbEntitySku(_collectionskus)
      val _result: ProductJoint?
      if (_cursor.moveToFirst()) {
        var _tmpStockUnit: StockUnit? = null
        var _tmpBaseUnit: StockUnit? = null
        var _tmpSkus: ArrayList<Sku>?
        val _tmpQuantity: Double
        _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity)
        val _tmpProduct: Product
        val _tmpKeyId: Long
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId)
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpInstallationId: String?
        if (_cursor.isNull(_cursorIndexOfInstallationId)) {
          _tmpInstallationId = null
        } else {
          _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpImageUrl: String?
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
        }
        val _tmpStatus: Int
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
        val _tmpCurrency: String?
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency)
        }
        val _tmpMinPrice: Double
        _tmpMinPrice = _cursor.getDouble(_cursorIndexOfMinPrice)
        val _tmpMaxPrice: Double
        _tmpMaxPrice = _cursor.getDouble(_cursorIndexOfMaxPrice)
        val _tmpSkuId: Int
        _tmpSkuId = _cursor.getInt(_cursorIndexOfSkuId)
        val _tmpSkuType: Int
        _tmpSkuType = _cursor.getInt(_cursorIndexOfSkuType)
        val _tmpPrice: Double
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice)
        val _tmpCount: Double?
        if (_cursor.isNull(_cursorIndexOfCount)) {
          _tmpCount = null
        } else {
          _tmpCount = _cursor.getDouble(_cursorIndexOfCount)
        }
        val _tmpCountStatus: Int
        _tmpCountStatus = _cursor.getInt(_cursorIndexOfCountStatus)
        val _tmpMinBasePrice: Double
        _tmpMinBasePrice = _cursor.getDouble(_cursorIndexOfMinBasePrice)
        val _tmpMaxBasePrice: Double
        _tmpMaxBasePrice = _cursor.getDouble(_cursorIndexOfMaxBasePrice)
        val _tmpStockUnitKeyId: Long?
        if (_cursor.isNull(_cursorIndexOfStockUnitKeyId)) {
          _tmpStockUnitKeyId = null
        } else {
          _tmpStockUnitKeyId = _cursor.getLong(_cursorIndexOfStockUnitKeyId)
        }
        val _tmpBaseUnitKeyId: Long?
        if (_cursor.isNull(_cursorIndexOfBaseUnitKeyId)) {
          _tmpBaseUnitKeyId = null
        } else {
          _tmpBaseUnitKeyId = _cursor.getLong(_cursorIndexOfBaseUnitKeyId)
        }
        val _tmpQuantityStep: Double
        _tmpQuantityStep = _cursor.getDouble(_cursorIndexOfQuantityStep)
        val _tmpStockBaseRatio: Double
        _tmpStockBaseRatio = _cursor.getDouble(_cursorIndexOfStockBaseRatio)
        val _tmpOrderCountMin: Double
        _tmpOrderCountMin = _cursor.getDouble(_cursorIndexOfOrderCountMin)
        val _tmpAdjustmentStep: Double
        _tmpAdjustmentStep = _cursor.getDouble(_cursorIndexOfAdjustmentStep)
        val _tmpBasePrice: Double
        _tmpBasePrice = _cursor.getDouble(_cursorIndexOfBasePrice)
        _tmpProduct = Product(_tmpKeyId,_tmpId,_tmpInstallationId!!,_tmpName!!,_tmpImageUrl,_tmpStatus,_tmpCurrency!!,_tmpMinPrice,_tmpMaxPrice,_tmpSkuId,_tmpSkuType,_tmpPrice,_tmpCount,_tmpCountStatus,_tmpMinBasePrice,_tmpMaxBasePrice,_tmpStockUnitKeyId,_tmpBaseUnitKeyId,_tmpQuantityStep,_tmpStockBaseRatio,_tmpOrderCountMin,_tmpAdjustmentStep,_tmpBasePrice)
        val _tmpKey_3: Long?
        if (_cursor.isNull(_cursorIndexOfStockUnitKeyId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfStockUnitKeyId)
        }
        if (_tmpKey_3 != null) {
          _tmpStockUnit = _collectionstockUnitsAsStockUnit.get(_tmpKey_3)
        }
        val _tmpKey_4: Long?
        if (_cursor.isNull(_cursorIndexOfBaseUnitKeyId)) {
          _tmpKey_4 = null
        } else {
          _tmpKey_4 = _cursor.getLong(_cursorIndexOfBaseUnitKeyId)
        }
        if (_tmpKey_4 != null) {
          _tmpBaseUnit = _collectionbaseUnitAsStockUnit.get(_tmpKey_4)
        }
        val _tmpKey_5: Long = _cursor.getLong(_cursorIndexOfKeyId)
        _tmpSkus = _collectionskus.get(_tmpKey_5)
        _result =
            ProductJoint(_tmpProduct,_tmpQuantity,_tmpStockUnit,_tmpBaseUnit,_tmpSkus)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or a forced
      // non-null value throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns every stock unit of one installation as a new list, and a null installationId matches
   * no rows, giving an empty list. A matched row with NULL name or storefrontName throws
   * NullPointerException.
   */
  public override fun getStockUnits(installationId: String?): ArrayList<StockUnit> {
    val _sql: String = "SELECT * FROM stock_units WHERE stock_units.installationId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    if (installationId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, installationId)
    }
    __db.assertNotSuspendingTransaction()
    // No relations are read, so the cursor is walked once with no rewind.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUnitId: Int = getColumnIndexOrThrow(_cursor, "unitId")
      val _cursorIndexOfInstallationId: Int = getColumnIndexOrThrow(_cursor, "installationId")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfStorefrontName: Int = getColumnIndexOrThrow(_cursor, "storefrontName")
      val _result: ArrayList<StockUnit> = ArrayList<StockUnit>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: StockUnit
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpUnitId: Int
        _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId)
        val _tmpInstallationId: String?
        if (_cursor.isNull(_cursorIndexOfInstallationId)) {
          _tmpInstallationId = null
        } else {
          _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpStorefrontName: String?
        if (_cursor.isNull(_cursorIndexOfStorefrontName)) {
          _tmpStorefrontName = null
        } else {
          _tmpStorefrontName = _cursor.getString(_cursorIndexOfStorefrontName)
        }
        _item = StockUnit(_tmpId,_tmpUnitId,_tmpInstallationId!!,_tmpName!!,_tmpStorefrontName!!)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Fills each list in _map with the SKUs whose productKeyId equals the list's key. Keys with no
   * SKUs keep an empty list, and an empty map runs no query.
   */
  private
      fun __fetchRelationshipskusAscomIxlavanShopscriptDbEntitySku(_map: LongSparseArray<ArrayList<Sku>>) {
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys the map is split and this method runs again on each piece, keeping each IN
    // list within SQLite's default limit of 999 bound variables; for example, 2500 keys become
    // 999, 999 and 502. The flag is true here, where the values are lists filled in place.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) {
        __fetchRelationshipskusAscomIxlavanShopscriptDbEntitySku(it)
      }
      return
    }
    // Builds the IN list with one ? per key, so three keys give IN (?,?,?). Keys are bound from
    // index 1 upward in the map's ascending key order.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`installationId`,`productKeyId`,`productId`,`sku`,`sort`,`status`,`name`,`price`,`primaryPrice`,`count`,`imageId`,`countStatus` FROM `skus` WHERE `productKeyId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _statement: RoomSQLiteQuery = acquire(_sql, _inputSize)
    for (i in 0..<_map.size()) {
      _statement.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Without a productKeyId column nothing can be matched, so the method returns and every list
      // stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "productKeyId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions match the explicit SELECT column order above, so the two must change
      // together.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfInstallationId: Int = 1
      val _cursorIndexOfProductKeyId: Int = 2
      val _cursorIndexOfProductId: Int = 3
      val _cursorIndexOfSku: Int = 4
      val _cursorIndexOfSort: Int = 5
      val _cursorIndexOfStatus: Int = 6
      val _cursorIndexOfName: Int = 7
      val _cursorIndexOfPrice: Int = 8
      val _cursorIndexOfPrimaryPrice: Int = 9
      val _cursorIndexOfCount: Int = 10
      val _cursorIndexOfImageId: Int = 11
      val _cursorIndexOfCountStatus: Int = 12
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // Rows are added only to lists whose keys are in this map. Order within a list is whatever
        // order SQLite returns, since the query has no ORDER BY.
        val _tmpRelation: ArrayList<Sku>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Sku
          val _tmpId: Int
          _tmpId = _cursor.getInt(_cursorIndexOfId)
          val _tmpInstallationId: String?
          if (_cursor.isNull(_cursorIndexOfInstallationId)) {
            _tmpInstallationId = null
          } else {
            _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId)
          }
          val _tmpProductKeyId: Long
          _tmpProductKeyId = _cursor.getLong(_cursorIndexOfProductKeyId)
          val _tmpProductId: Int
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId)
          val _tmpSku: String?
          if (_cursor.isNull(_cursorIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _cursor.getString(_cursorIndexOfSku)
          }
          val _tmpSort: Int
          _tmpSort = _cursor.getInt(_cursorIndexOfSort)
          val _tmpStatus: Int
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus)
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          val _tmpPrice: Double
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice)
          val _tmpPrimaryPrice: Double
          _tmpPrimaryPrice = _cursor.getDouble(_cursorIndexOfPrimaryPrice)
          val _tmpCount: Double?
          if (_cursor.isNull(_cursorIndexOfCount)) {
            _tmpCount = null
          } else {
            _tmpCount = _cursor.getDouble(_cursorIndexOfCount)
          }
          val _tmpImageId: Int
          _tmpImageId = _cursor.getInt(_cursorIndexOfImageId)
          val _tmpCountStatus: Int
          _tmpCountStatus = _cursor.getInt(_cursorIndexOfCountStatus)
          // installationId, sku and name are forced non-null, so a single SKU row with NULL in any
          // of them aborts the whole fetch with NullPointerException.
          _item_1 =
              Sku(_tmpId,_tmpInstallationId!!,_tmpProductKeyId,_tmpProductId,_tmpSku!!,_tmpSort,_tmpStatus,_tmpName!!,_tmpPrice,_tmpPrimaryPrice,_tmpCount,_tmpImageId,_tmpCountStatus)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Replaces each null value in _map with the stock_units row whose id equals its key; ids with no
   * row keep null.
   */
  private
      fun __fetchRelationshipstockUnitsAscomIxlavanShopscriptDbEntityStockUnit(_map: LongSparseArray<StockUnit?>) {
    if (_map.isEmpty()) {
      return
    }
    // Same 999-key splitting as the SKU fetch; the flag is false here, where map values are
    // replaced rather than appended to.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshipstockUnitsAscomIxlavanShopscriptDbEntityStockUnit(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`unitId`,`installationId`,`name`,`storefrontName` FROM `stock_units` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _statement: RoomSQLiteQuery = acquire(_sql, _inputSize)
    for (i in 0..<_map.size()) {
      _statement.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfUnitId: Int = 1
      val _cursorIndexOfInstallationId: Int = 2
      val _cursorIndexOfName: Int = 3
      val _cursorIndexOfStorefrontName: Int = 4
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item: StockUnit
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpUnitId: Int
          _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId)
          val _tmpInstallationId: String?
          if (_cursor.isNull(_cursorIndexOfInstallationId)) {
            _tmpInstallationId = null
          } else {
            _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId)
          }
          val _tmpName: String?
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
          }
          val _tmpStorefrontName: String?
          if (_cursor.isNull(_cursorIndexOfStorefrontName)) {
            _tmpStorefrontName = null
          } else {
            _tmpStorefrontName = _cursor.getString(_cursorIndexOfStorefrontName)
          }
          _item =
              StockUnit(_tmpId,_tmpUnitId,_tmpInstallationId!!,_tmpName!!,_tmpStorefrontName!!)
          // Overwrites the null placeholder for this id. A row with NULL installationId, name or
          // storefrontName throws NullPointerException before reaching this point.
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Runs the base implementation inside one suspending transaction, so a page is replaced whole or
   * not at all.
   */
  public override suspend fun upsertProducts(
    hash: String,
    queryPageNum: Int,
    productsChunk: List<ProductJoint>,
    installationId: String,
    reset: Boolean,
  ): Unit = __db.withTransaction {
    // Each suspending write above opens its own beginTransaction. When super calls them inside
    // this block, those transactions nest in this one, so nothing is committed until the block
    // returns.
    super.upsertProducts(hash, queryPageNum, productsChunk, installationId, reset)
  }
}
