/*
 * Stores a shopping cart in SQLite through Room. Cart rows pair a sku with a quantity, cart
 * service rows attach service variants to cart items, and service and service variant catalog rows
 * are upserted from lists. Each write runs in its own transaction on Room's transaction executor,
 * using either an entity adapter or a shared prepared statement that is acquired, bound in
 * placeholder order, executed and released. One-shot reads bind a pooled query, read the first row
 * and release the query, while getSkuCartQuantity reads synchronously on the calling thread.
 * getCartItems and getCartTotals return Flows that rerun a joined query whenever a listed table
 * changes and group the flat rows into ordered maps from parent to child list.
 */
package com.ixlavan.shopscript.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.CartService
import com.ixlavan.shopscript.db.entity.CartServiceJoint
import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import com.ixlavan.shopscript.db.entity.Service
import com.ixlavan.shopscript.db.entity.ServiceVariant
import com.ixlavan.shopscript.db.entity.SkuCartQuantity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements CartDao over Room. Every cart query is filtered by installationId, so carts of
 * different installations share tables but never mix.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CartDao_Impl(
  __db: RoomDatabase,
) : CartDao() {
  /**
   * Database that every adapter and shared statement below is built on; each suspend method begins
   * and ends its transaction on it.
   */
  public val __db: RoomDatabase

  /**
   * Used only by insertCartItem, which returns the row id this adapter reports for the written
   * cart row.
   */
  public val __insertionAdapterOfCartItem: EntityInsertionAdapter<CartItem>

  /**
   * Used only by insertCartService; because of OR REPLACE, a row that clashes with an existing one
   * overwrites it instead of failing.
   */
  public val __insertionAdapterOfCartService: EntityInsertionAdapter<CartService>

  /**
   * Sets an absolute quantity on a sku's cart rows in one installation; used by updateCartItem.
   */
  public val __preparedStmtOfUpdateCartItem: SharedSQLiteStatement

  /**
   * Adds a delta to the stored quantity instead of overwriting it; used by addCartItem.
   */
  public val __preparedStmtOfAddCartItem: SharedSQLiteStatement

  /**
   * Points one cart row, found by id, at another sku with a new quantity; used by replaceCartItem.
   */
  public val __preparedStmtOfReplaceCartItem: SharedSQLiteStatement

  /**
   * Adds a delta to one cart service row's quantity; used by addCartService.
   */
  public val __preparedStmtOfAddCartService: SharedSQLiteStatement

  /**
   * Removes every cart row holding a sku in one installation; used by deleteCartItem.
   */
  public val __preparedStmtOfDeleteCartItem: SharedSQLiteStatement

  /**
   * Removes all cart rows of one installation; used by deleteAllCartItem.
   */
  public val __preparedStmtOfDeleteAllCartItem: SharedSQLiteStatement

  /**
   * Removes all service rows of one cart item in one installation, whatever their variant; used by
   * deleteCartServices.
   */
  public val __preparedStmtOfDeleteCartServices: SharedSQLiteStatement

  /**
   * EntityUpsertionAdapter tries the INSERT first and runs the UPDATE instead when the insert
   * fails on a unique or primary key constraint.
   */
  public val __upsertionAdapterOfService: EntityUpsertionAdapter<Service>

  /**
   * Same insert-then-update pairing for service variant rows, used by upsertServiceVariants.
   */
  public val __upsertionAdapterOfServiceVariant: EntityUpsertionAdapter<ServiceVariant>
  /**
   * Adapters and statements are created once per DAO instance; a SharedSQLiteStatement compiles
   * its SQL on first acquire and reuses that compiled statement afterwards.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfCartItem = object : EntityInsertionAdapter<CartItem>(__db) {
      // nullif turns an id of 0 into NULL, so a CartItem built with id 0 gets its id from SQLite;
      // a nonzero id is written as given, and OR REPLACE overwrites any row it conflicts with.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cart` (`id`,`skuId`,`installationId`,`quantity`) VALUES (nullif(?, 0),?,?,?)"

      // Bind indexes follow the column list in createQuery: 1 id, 2 skuId, 3 installationId, 4
      // quantity.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CartItem) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.skuId.toLong())
        val _tmpInstallationId: String? = entity.installationId
        // A null installationId is stored as SQL NULL; since installationId = ? is never true for
        // NULL, such a row is not matched by any installationId filter in this DAO.
        if (_tmpInstallationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpInstallationId)
        }
        statement.bindDouble(4, entity.quantity)
      }
    }
    this.__insertionAdapterOfCartService = object : EntityInsertionAdapter<CartService>(__db) {
      // Unlike the cart adapter there is no nullif, so cartItemId is stored exactly as the caller
      // sets it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cart_services` (`cartItemId`,`serviceVariantId`,`installationId`,`quantity`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CartService) {
        // Bind indexes follow the column list: 1 cartItemId, 2 serviceVariantId, 3 installationId,
        // 4 quantity.
        statement.bindLong(1, entity.cartItemId.toLong())
        statement.bindLong(2, entity.serviceVariantId.toLong())
        val _tmpInstallationId: String? = entity.installationId
        if (_tmpInstallationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpInstallationId)
        }
        statement.bindDouble(4, entity.quantity)
      }
    }
    object : EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `cart` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CartItem) {
        statement.bindLong(1, entity.id)
      }
    }
    object : EntityDeletionOrUpdateAdapter<CartService>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `cart_services` WHERE `cartItemId` = ? AND `serviceVariantId` = ? AND `installationId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CartService) {
        statement.bindLong(1, entity.cartItemId.toLong())
        statement.bindLong(2, entity.serviceVariantId.toLong())
        val _tmpInstallationId: String? = entity.installationId
        if (_tmpInstallationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpInstallationId)
        }
      }
    }
    this.__preparedStmtOfUpdateCartItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE cart SET quantity = ? WHERE skuId = ? AND installationId = ?"
    }
    this.__preparedStmtOfAddCartItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE cart SET quantity = quantity + ? WHERE skuId = ? AND installationId = ?"
    }
    // The placeholder order here (skuId, quantity, id, installationId) is the order
    // replaceCartItem binds in; changing the SQL means changing that bind sequence too.
    this.__preparedStmtOfReplaceCartItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE cart SET skuId = ?, quantity = ? WHERE id = ? AND installationId = ?"
    }
    this.__preparedStmtOfAddCartService = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE cart_services SET quantity = quantity + ? WHERE cartItemId = ? AND serviceVariantId = ? AND installationId = ?"
    }
    this.__preparedStmtOfDeleteCartItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM cart WHERE skuId = ? AND installationId = ?"
    }
    // Only the cart table is touched; nothing else is removed by this statement.
    this.__preparedStmtOfDeleteAllCartItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM cart WHERE installationId = ?"
    }
    this.__preparedStmtOfDeleteCartServices = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM cart_services WHERE cartItemId = ? AND installationId = ?"
    }
    object : EntityInsertionAdapter<CartService>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `cart_services` (`cartItemId`,`serviceVariantId`,`installationId`,`quantity`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CartService) {
        statement.bindLong(1, entity.cartItemId.toLong())
        statement.bindLong(2, entity.serviceVariantId.toLong())
        val _tmpInstallationId: String? = entity.installationId
        if (_tmpInstallationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpInstallationId)
        }
        statement.bindDouble(4, entity.quantity)
      }
    }
    object : EntityDeletionOrUpdateAdapter<CartService>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `cart_services` SET `cartItemId` = ?,`serviceVariantId` = ?,`installationId` = ?,`quantity` = ? WHERE `cartItemId` = ? AND `serviceVariantId` = ? AND `installationId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CartService) {
        statement.bindLong(1, entity.cartItemId.toLong())
        statement.bindLong(2, entity.serviceVariantId.toLong())
        val _tmpInstallationId: String? = entity.installationId
        if (_tmpInstallationId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpInstallationId)
        }
        statement.bindDouble(4, entity.quantity)
        statement.bindLong(5, entity.cartItemId.toLong())
        statement.bindLong(6, entity.serviceVariantId.toLong())
        val _tmpInstallationId_1: String? = entity.installationId
        if (_tmpInstallationId_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpInstallationId_1)
        }
      }
    }
    // The UPDATE matches on both id and installationId, so the fallback only rewrites the row of
    // the same installation; if the conflicting row belongs to another installation, the update
    // changes zero rows.
    this.__upsertionAdapterOfService = EntityUpsertionAdapter<Service>(
        object : EntityInsertionAdapter<Service>(__db) {
          protected override fun createQuery(): String =
              "INSERT INTO `services` (`id`,`installationId`,`name`,`currency`,`price`,`variantId`) VALUES (?,?,?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: Service) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpInstallationId: String? = entity.installationId
            if (_tmpInstallationId == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpInstallationId)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpName)
            }
            val _tmpCurrency: String? = entity.currency
            if (_tmpCurrency == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpCurrency)
            }
            statement.bindDouble(5, entity.price)
            statement.bindLong(6, entity.variantId.toLong())
          }
        },
        object : EntityDeletionOrUpdateAdapter<Service>(__db) {
          protected override fun createQuery(): String =
              "UPDATE `services` SET `id` = ?,`installationId` = ?,`name` = ?,`currency` = ?,`price` = ?,`variantId` = ? WHERE `id` = ? AND `installationId` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: Service) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpInstallationId: String? = entity.installationId
            if (_tmpInstallationId == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpInstallationId)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpName)
            }
            val _tmpCurrency: String? = entity.currency
            if (_tmpCurrency == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpCurrency)
            }
            statement.bindDouble(5, entity.price)
            statement.bindLong(6, entity.variantId.toLong())
            // Indexes 7 and 8 repeat id and installationId for the WHERE clause, after the six SET
            // values.
            statement.bindLong(7, entity.id.toLong())
            val _tmpInstallationId_1: String? = entity.installationId
            if (_tmpInstallationId_1 == null) {
              statement.bindNull(8)
            } else {
              statement.bindString(8, _tmpInstallationId_1)
            }
          }
        },
    )
    this.__upsertionAdapterOfServiceVariant = EntityUpsertionAdapter<ServiceVariant>(
        object : EntityInsertionAdapter<ServiceVariant>(__db) {
          protected override fun createQuery(): String =
              "INSERT INTO `service_variants` (`id`,`installationId`,`serviceId`,`name`,`price`,`primaryPrice`) VALUES (?,?,?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: ServiceVariant) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpInstallationId: String? = entity.installationId
            if (_tmpInstallationId == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpInstallationId)
            }
            // serviceId links the variant to its services row; getCartItems and getCartTotals join
            // services through it.
            statement.bindLong(3, entity.serviceId.toLong())
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpName)
            }
            statement.bindDouble(5, entity.price)
            statement.bindDouble(6, entity.primaryPrice)
          }
        },
        object : EntityDeletionOrUpdateAdapter<ServiceVariant>(__db) {
          protected override fun createQuery(): String =
              "UPDATE `service_variants` SET `id` = ?,`installationId` = ?,`serviceId` = ?,`name` = ?,`price` = ?,`primaryPrice` = ? WHERE `id` = ? AND `installationId` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: ServiceVariant) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpInstallationId: String? = entity.installationId
            if (_tmpInstallationId == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpInstallationId)
            }
            statement.bindLong(3, entity.serviceId.toLong())
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmpName)
            }
            statement.bindDouble(5, entity.price)
            statement.bindDouble(6, entity.primaryPrice)
            // As for services, indexes 7 and 8 repeat id and installationId for the WHERE clause.
            statement.bindLong(7, entity.id.toLong())
            val _tmpInstallationId_1: String? = entity.installationId
            if (_tmpInstallationId_1 == null) {
              statement.bindNull(8)
            } else {
              statement.bindString(8, _tmpInstallationId_1)
            }
          }
        },
    )
  }

  /**
   * inTransaction = true runs the callable on Room's transaction executor; the result is the row
   * id the adapter reports, which for an id of 0 is the id SQLite assigned.
   */
  public override suspend fun insertCartItem(item: CartItem): Long? = CoroutinesRoom.execute(__db,
      true, object : Callable<Long?> {
    public override fun call(): Long? {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back; the exception then reaches the caller.
      __db.beginTransaction()
      try {
        val _result: Long? = __insertionAdapterOfCartItem.insertAndReturnId(item)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Writes one cart service row in its own transaction; a row it conflicts with is replaced,
   * quantity included, rather than summed.
   */
  public override suspend fun insertCartService(item: CartService): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfCartService.insert(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateCartItem(
    skuId: Int,
    installationId: String?,
    quantity: Double,
  ): Int? = CoroutinesRoom.execute(__db, true, object : Callable<Int?> {
    public override fun call(): Int? {
      // acquire hands out the shared compiled statement when no other call holds it, otherwise a
      // freshly compiled one; the release in the outer finally hands it back, and without that
      // release later calls would compile a new statement each time.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateCartItem.acquire()
      var _argIndex: Int = 1
      // Bind order follows the SQL placeholders: quantity, then skuId, then installationId.
      _stmt.bindDouble(_argIndex, quantity)
      _argIndex = 2
      _stmt.bindLong(_argIndex, skuId.toLong())
      _argIndex = 3
      // With a null installationId the WHERE clause matches nothing, so the result is 0.
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
      }
      try {
        __db.beginTransaction()
        try {
          // The result is the number of rows changed. 0 means no row had this skuId in this
          // installation.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateCartItem.release(_stmt)
      }
    }
  })

  /**
   * Adds quantity to the stored value instead of replacing it, e.g. a stored 2.0 plus quantity 1.5
   * leaves 3.5. Being an UPDATE, it never creates a row: the returned count is 0 when the sku is
   * not yet in this installation's cart, and a negative quantity lowers the stored value.
   */
  public override suspend fun addCartItem(
    skuId: Int,
    installationId: String?,
    quantity: Double,
  ): Int? = CoroutinesRoom.execute(__db, true, object : Callable<Int?> {
    public override fun call(): Int? {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfAddCartItem.acquire()
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, quantity)
      _argIndex = 2
      _stmt.bindLong(_argIndex, skuId.toLong())
      _argIndex = 3
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
      }
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfAddCartItem.release(_stmt)
      }
    }
  })

  /**
   * Rewrites skuId and quantity of the cart row with this id while keeping the id, so the row
   * keeps its place in the ORDER BY cart.id of getCartItems. The result is the changed-row count,
   * 0 when no row with this id exists in the installation.
   */
  public override suspend fun replaceCartItem(
    id: Long,
    skuId: Int,
    installationId: String?,
    quantity: Double,
  ): Int? = CoroutinesRoom.execute(__db, true, object : Callable<Int?> {
    public override fun call(): Int? {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfReplaceCartItem.acquire()
      var _argIndex: Int = 1
      // Unlike updateCartItem, skuId is bound first here because the SQL sets skuId before
      // quantity.
      _stmt.bindLong(_argIndex, skuId.toLong())
      _argIndex = 2
      _stmt.bindDouble(_argIndex, quantity)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      _argIndex = 4
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
      }
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfReplaceCartItem.release(_stmt)
      }
    }
  })

  /**
   * Increments the row found by cartItemId, serviceVariantId and installationId, e.g. 1.0 plus 1.0
   * gives 2.0; like addCartItem it creates nothing and returns 0 when no such row exists.
   */
  public override suspend fun addCartService(
    cartItemId: Int,
    serviceVariantId: Int,
    installationId: String?,
    quantity: Double,
  ): Int? = CoroutinesRoom.execute(__db, true, object : Callable<Int?> {
    public override fun call(): Int? {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfAddCartService.acquire()
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, quantity)
      _argIndex = 2
      _stmt.bindLong(_argIndex, cartItemId.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, serviceVariantId.toLong())
      _argIndex = 4
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
      }
      try {
        __db.beginTransaction()
        try {
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfAddCartService.release(_stmt)
      }
    }
  })

  /**
   * Deletes every cart row of this sku in the installation, not only the newest one; the statement
   * touches only the cart table.
   */
  public override suspend fun deleteCartItem(skuId: Int, installationId: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCartItem.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, skuId.toLong())
      _argIndex = 2
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
      }
      try {
        __db.beginTransaction()
        try {
          // The changed-row count is discarded, so deleting a sku that is not in the cart ends
          // without error or signal.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteCartItem.release(_stmt)
      }
    }
  })

  /**
   * Other installations keep their rows because the only bound value is this installationId.
   */
  public override suspend fun deleteAllCartItem(installationId: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllCartItem.acquire()
      var _argIndex: Int = 1
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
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
        __preparedStmtOfDeleteAllCartItem.release(_stmt)
      }
    }
  })

  /**
   * Service rows are removed by cartItemId alone within the installation, so every variant
   * attached to that item goes at once.
   */
  public override suspend fun deleteCartServices(cartItemId: Int, installationId: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteCartServices.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cartItemId.toLong())
      _argIndex = 2
      if (installationId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, installationId)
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
        __preparedStmtOfDeleteCartServices.release(_stmt)
      }
    }
  })

  /**
   * The whole list is written in one transaction, so an exception on any element rolls back every
   * element; an empty list writes nothing.
   */
  public override suspend fun upsertServices(services: List<Service>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // upsert walks the list in order, so a later element with the same id and installation
        // overwrites what an earlier one wrote.
        __upsertionAdapterOfService.upsert(services)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same single-transaction, all-or-nothing write as upsertServices, for service variants.
   */
  public override suspend fun upsertServiceVariants(serviceVariants: List<ServiceVariant>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfServiceVariant.upsert(serviceVariants)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Counts cart rows holding the same sku in the installation other than the row with this id,
   * e.g. rows 3 and 7 both holding sku 12 give countCartItem(3, 12, ...) = 1, while a sku held
   * only by row 3 gives 0.
   */
  public override suspend fun countCartItem(
    id: Long,
    skuId: Int,
    installationId: String,
  ): Int? {
    val _sql: String = "SELECT COUNT(*) FROM cart WHERE skuId = ? AND installationId = ? AND id != ? "
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, skuId.toLong())
    _argIndex = 2
    _statement.bindString(_argIndex, installationId)
    _argIndex = 3
    _statement.bindLong(_argIndex, id)
    // The signal lets a cancelled coroutine cancel the running query; false runs the read outside
    // a transaction.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getInt(0)
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The pooled query is released once the cursor has been read; after that it must not be
          // bound or run again.
          _statement.release()
        }
      }
    })
  }

  /**
   * Finds the newest cart row, by highest cart.id, whose sku belongs to productId, or null when no
   * sku of that product is in this installation's cart.
   */
  public override suspend fun getLastCartItemByProduct(productId: Int, installationId: String?):
      CartItem? {
    val _sql: String = "SELECT * FROM cart INNER JOIN skus ON cart.skuId = skus.id WHERE skus.productId = ? AND skus.installationId = ? AND cart.installationId = ? ORDER BY cart.id DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    // installationId is bound twice, for the skus filter and for the cart filter, so the sku and
    // the cart row must carry the same installation.
    _statement.bindLong(_argIndex, productId.toLong())
    _argIndex = 2
    if (installationId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, installationId)
    }
    _argIndex = 3
    if (installationId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, installationId)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CartItem?> {
      public override fun call(): CartItem? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // getColumnIndexOrThrow throws if a column name is absent from the result, so the SELECT
          // * must keep returning id, skuId, installationId and quantity.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfSkuId: Int = getColumnIndexOrThrow(_cursor, "skuId")
          val _cursorIndexOfInstallationId: Int = getColumnIndexOrThrow(_cursor, "installationId")
          val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
          val _result: CartItem?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpSkuId: Int
            _tmpSkuId = _cursor.getInt(_cursorIndexOfSkuId)
            val _tmpInstallationId: String?
            if (_cursor.isNull(_cursorIndexOfInstallationId)) {
              _tmpInstallationId = null
            } else {
              _tmpInstallationId = _cursor.getString(_cursorIndexOfInstallationId)
            }
            val _tmpQuantity: Double
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity)
            // The !! holds for matched rows because the WHERE clause only matches rows whose
            // installationId equals a bound, non-null value.
            _result = CartItem(_tmpId, _tmpSkuId, _tmpInstallationId!!, _tmpQuantity)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Same newest-row lookup as getLastCartItemByProduct but returns a CartItemJoint. Product
   * columns are constants in the SQL ('' name and currency, NULL imageUrl, 0 viewType and
   * stockUnitId, '' stockUnitName, 1 for orderCountMin and adjustmentStep), so only the cart and
   * sku values come from stored data.
   */
  public override suspend fun getLastCartItemJointByProduct(productId: Int, installationId: String):
      CartItemJoint? {
    val _sql: String = "SELECT cart.id AS id, cart.skuId AS skuId, cart.installationId AS installationId, skus.productId AS productId, cart.quantity AS quantity, skus.name AS skuName, skus.price AS price, skus.primaryPrice AS primaryPrice, skus.count AS count, '' AS name, NULL AS imageUrl, '' AS currency, 0 AS viewType, 0 AS stockUnitId, '' AS stockUnitName, 1 AS orderCountMin, 1 AS adjustmentStep FROM cart INNER JOIN skus ON cart.skuId = skus.id WHERE skus.productId = ? AND skus.installationId = ? AND cart.installationId = ? ORDER BY cart.id DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, productId.toLong())
    _argIndex = 2
    _statement.bindString(_argIndex, installationId)
    _argIndex = 3
    _statement.bindString(_argIndex, installationId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<CartItemJoint?> {
      public override fun call(): CartItemJoint? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: CartItemJoint?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(0)
            val _tmpSkuId: Int
            _tmpSkuId = _cursor.getInt(1)
            val _tmpSkuInstallationId: String?
            if (_cursor.isNull(2)) {
              _tmpSkuInstallationId = null
            } else {
              _tmpSkuInstallationId = _cursor.getString(2)
            }
            val _tmpProductId: Int
            _tmpProductId = _cursor.getInt(3)
            val _tmpQuantity: Double
            _tmpQuantity = _cursor.getDouble(4)
            val _tmpName: String?
            if (_cursor.isNull(5)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(5)
            }
            val _tmpPrice: Double
            _tmpPrice = _cursor.getDouble(6)
            val _tmpPrimaryPrice: Double
            _tmpPrimaryPrice = _cursor.getDouble(7)
            val _tmpCount: Double?
            if (_cursor.isNull(8)) {
              _tmpCount = null
            } else {
              _tmpCount = _cursor.getDouble(8)
            }
            val _tmpProductName: String?
            if (_cursor.isNull(9)) {
              _tmpProductName = null
            } else {
              _tmpProductName = _cursor.getString(9)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(10)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(10)
            }
            val _tmpCurrency: String?
            if (_cursor.isNull(11)) {
              _tmpCurrency = null
            } else {
              _tmpCurrency = _cursor.getString(11)
            }
            val _tmpViewType: Int
            _tmpViewType = _cursor.getInt(12)
            val _tmpStockUnitId: Int
            _tmpStockUnitId = _cursor.getInt(13)
            val _tmpStockUnitName: String?
            if (_cursor.isNull(14)) {
              _tmpStockUnitName = null
            } else {
              _tmpStockUnitName = _cursor.getString(14)
            }
            val _tmpOrderCountMin: Double
            _tmpOrderCountMin = _cursor.getDouble(15)
            val _tmpAdjustmentStep: Double
            _tmpAdjustmentStep = _cursor.getDouble(16)
            // Constructor order differs from column order: count, read from column 8, is passed
            // after viewType. The !! on skuName means a sku with a NULL name throws
            // NullPointerException instead of returning a row; name and currency are constant ''
            // here and never null.
            _result = CartItemJoint(_tmpId, _tmpSkuId, _tmpSkuInstallationId!!, _tmpProductId,
                _tmpQuantity, _tmpName!!, _tmpPrice, _tmpPrimaryPrice, _tmpProductName!!,
                _tmpImageUrl, _tmpCurrency!!, _tmpViewType, _tmpCount, _tmpStockUnitId, _tmpStockUnitName,
                _tmpOrderCountMin, _tmpAdjustmentStep)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Blocking, non-suspend read on the caller's thread; assertNotSuspendingTransaction throws when
   * it is called from inside a suspending Room transaction.
   */
  public override fun getSkuCartQuantity(productKeyId: Long, installationId: String):
      ArrayList<SkuCartQuantity> {
    // installationId sits in the cart JOIN condition rather than WHERE; with an INNER JOIN the
    // effect is the same, and skus of the product with no cart row in this installation are left
    // out.
    val _sql: String = "SELECT skus.id AS skuId, cart.quantity AS quantity FROM products INNER JOIN skus ON products.keyId = skus.productKeyId INNER JOIN cart ON skus.id = cart.skuId AND cart.installationId = ? WHERE products.keyId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, installationId)
    _argIndex = 2
    _statement.bindLong(_argIndex, productKeyId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // getCount sizes the list up front; no matching rows gives an empty list, not null, and a
      // sku held in two cart rows appears twice.
      val _result: ArrayList<SkuCartQuantity> = ArrayList<SkuCartQuantity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: SkuCartQuantity
        val _tmpSkuId: Int
        _tmpSkuId = _cursor.getInt(0)
        val _tmpQuantity: Double
        _tmpQuantity = _cursor.getDouble(1)
        _item = SkuCartQuantity(_tmpSkuId, _tmpQuantity)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Emits a new map each time any of the seven listed tables changes. Each joined row pairs one
   * cart item with at most one service, so an item with two services yields two rows carrying the
   * same item fields.
   */
  public override fun getCartItems(installationId: String): Flow<Map<CartItemJoint,
      List<CartServiceJoint>>> {
    // Service rows are matched through cart.skuId = cart_services.cartItemId, and serviceQuantity
    // is the cart row's quantity whenever a service row joined, not cart_services.quantity; e.g.
    // an item with quantity 3 and one service gives serviceQuantity 3.0. skus and products are
    // INNER JOINs, so an item whose sku or product is absent for this installation is left out of
    // the map.
    val _sql: String = "SELECT cart.id AS id, cart.skuId AS skuId, cart.installationId AS installationId, skus.productId AS productId, cart.quantity AS quantity, skus.name AS skuName, skus.price AS price, skus.primaryPrice AS primaryPrice, skus.count AS count, products.name AS name, products.imageUrl AS imageUrl, products.currency AS currency, 0 AS viewType, stock_units.unitId AS stockUnitId, stock_units.storefrontName AS stockUnitName, products.orderCountMin AS orderCountMin, products.adjustmentStep AS adjustmentStep, services.id AS serviceId, services.name AS serviceName, services.currency AS serviceCurrency, service_variants.name AS serviceVariantName, service_variants.price AS servicePrice, service_variants.primaryPrice AS servicePrimaryPrice, service_variants.id AS serviceVariantId, (CASE WHEN cart_services.cartItemId NOTNULL THEN cart.quantity ELSE NULL END) AS serviceQuantity FROM cart INNER JOIN skus ON cart.skuId = skus.id AND skus.installationId = ? INNER JOIN products ON skus.productId = products.id AND products.installationId = ? LEFT JOIN cart_services ON cart.skuId = cart_services.cartItemId AND cart_services.installationId = ? LEFT JOIN stock_units ON stock_units.id = products.stockUnitKeyId LEFT JOIN service_variants ON cart_services.serviceVariantId = service_variants.id AND service_variants.installationId = ? LEFT JOIN services ON service_variants.serviceId = services.id AND services.installationId = ? WHERE cart.installationId = ? ORDER BY cart.id"
    // All six placeholders receive the same installationId, one per table filter.
    val _statement: RoomSQLiteQuery = acquire(_sql, 6)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, installationId)
    _argIndex = 2
    _statement.bindString(_argIndex, installationId)
    _argIndex = 3
    _statement.bindString(_argIndex, installationId)
    _argIndex = 4
    _statement.bindString(_argIndex, installationId)
    _argIndex = 5
    _statement.bindString(_argIndex, installationId)
    _argIndex = 6
    _statement.bindString(_argIndex, installationId)
    // true makes every rerun read inside a transaction; the same bound query serves every
    // emission, since call rebinds nothing.
    return CoroutinesRoom.createFlow(__db, true, arrayOf("cart", "skus", "products",
        "cart_services", "stock_units", "service_variants", "services"), object : Callable<Map<CartItemJoint, List<CartServiceJoint>>> {
      // Because every rerun reuses the bound query, it goes back to the pool only when this
      // callable is garbage-collected, not in call's finally block.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): Map<CartItemJoint, List<CartServiceJoint>> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // LinkedHashMap keeps first-seen order, which follows ORDER BY cart.id.
          val _result: LinkedHashMap<CartItemJoint, MutableList<CartServiceJoint>> =
              linkedMapOf<CartItemJoint, MutableList<CartServiceJoint>>()
          while (_cursor.moveToNext()) {
            val _key: CartItemJoint
            val _tmpId: Long
            _tmpId = _cursor.getLong(0)
            val _tmpSkuId: Int
            _tmpSkuId = _cursor.getInt(1)
            val _tmpSkuInstallationId: String?
            if (_cursor.isNull(2)) {
              _tmpSkuInstallationId = null
            } else {
              _tmpSkuInstallationId = _cursor.getString(2)
            }
            val _tmpProductId: Int
            _tmpProductId = _cursor.getInt(3)
            val _tmpQuantity: Double
            _tmpQuantity = _cursor.getDouble(4)
            val _tmpName: String?
            if (_cursor.isNull(5)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(5)
            }
            val _tmpPrice: Double
            _tmpPrice = _cursor.getDouble(6)
            val _tmpPrimaryPrice: Double
            _tmpPrimaryPrice = _cursor.getDouble(7)
            val _tmpCount: Double?
            if (_cursor.isNull(8)) {
              _tmpCount = null
            } else {
              _tmpCount = _cursor.getDouble(8)
            }
            val _tmpName_1: String?
            if (_cursor.isNull(9)) {
              _tmpName_1 = null
            } else {
              _tmpName_1 = _cursor.getString(9)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(10)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(10)
            }
            val _tmpCurrency: String?
            if (_cursor.isNull(11)) {
              _tmpCurrency = null
            } else {
              _tmpCurrency = _cursor.getString(11)
            }
            val _tmpViewType: Int
            _tmpViewType = _cursor.getInt(12)
            val _tmpStockUnitId: Int
            _tmpStockUnitId = _cursor.getInt(13)
            val _tmpStockUnitName: String?
            if (_cursor.isNull(14)) {
              _tmpStockUnitName = null
            } else {
              _tmpStockUnitName = _cursor.getString(14)
            }
            val _tmpOrderCountMin: Double
            _tmpOrderCountMin = _cursor.getDouble(15)
            val _tmpAdjustmentStep: Double
            _tmpAdjustmentStep = _cursor.getDouble(16)
            // Rows that produce equal CartItemJoint keys share one list. The !! on skuName,
            // product name and currency throws NullPointerException for a NULL in any of them,
            // e.g. a product stored without a currency.
            _key = CartItemJoint(_tmpId, _tmpSkuId, _tmpSkuInstallationId!!, _tmpProductId,
                _tmpQuantity, _tmpName!!, _tmpPrice, _tmpPrimaryPrice, _tmpName_1!!,
                _tmpImageUrl, _tmpCurrency!!, _tmpViewType, _tmpCount, _tmpStockUnitId, _tmpStockUnitName,
                _tmpOrderCountMin, _tmpAdjustmentStep)
            // The list is created on the first row of each item, so an item without services still
            // appears, mapped to an empty list.
            var _tmpList: MutableList<CartServiceJoint>? = _result.get(_key)
            if (_tmpList == null) {
              _tmpList = arrayListOf<CartServiceJoint>()
              _result.put(_key, _tmpList)
            }
            val _item_1: CartServiceJoint?
            val _tmpServiceId: Int
            // An entry is built when any of the eight service columns is non-null; serviceQuantity
            // is non-null whenever a cart_services row joined, so that alone is enough even if the
            // variant or service row is missing.
            if (_cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) &&
                _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) &&
                _cursor.isNull(23) && _cursor.isNull(24)) {
              _item_1 = null
            } else {
              _tmpServiceId = _cursor.getInt(17)
              val _tmpName_2: String?
              if (_cursor.isNull(18)) {
                _tmpName_2 = null
              } else {
                _tmpName_2 = _cursor.getString(18)
              }
              val _tmpCurrency_1: String?
              if (_cursor.isNull(19)) {
                _tmpCurrency_1 = null
              } else {
                _tmpCurrency_1 = _cursor.getString(19)
              }
              val _tmpName_3: String?
              if (_cursor.isNull(20)) {
                _tmpName_3 = null
              } else {
                _tmpName_3 = _cursor.getString(20)
              }
              val _tmpPrice_1: Double
              _tmpPrice_1 = _cursor.getDouble(21)
              val _tmpPrimaryPrice_1: Double
              _tmpPrimaryPrice_1 = _cursor.getDouble(22)
              val _tmpId_1: Int
              _tmpId_1 = _cursor.getInt(23)
              val _tmpServiceQuantity: Double
              _tmpServiceQuantity = _cursor.getDouble(24)
              // Argument order differs from column order: the variant id (column 23) comes first
              // and the service id (column 17) second, then service name, variant name and
              // currency.
              _item_1 = CartServiceJoint(_tmpId_1, _tmpServiceId, _tmpName_2, _tmpName_3,
                  _tmpCurrency_1, _tmpPrice_1, _tmpPrimaryPrice_1, _tmpServiceQuantity)
            }
            if (_item_1 != null) {
              _tmpList.add(_item_1)
            }
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Emits, on any change to the five listed tables, a map from each cart row's price and quantity
   * to the prices of its services. Example: an item with primaryPrice 100.0, quantity 2.0 and one
   * service variant priced 10.0 maps CartTotal(100.0, 2.0, id) to [CartServicePrice(10.0, 2.0,
   * currency)]; an item with no service maps to an empty list.
   */
  public override fun getCartTotals(installationId: String): Flow<Map<CartTotal,
      List<CartServicePrice>>> {
    // There is no ORDER BY, so map order is the order SQLite returns rows; as in getCartItems,
    // service rows are matched on cart.skuId and servicesVariantQuantity repeats cart.quantity.
    val _sql: String = "SELECT cart.id AS id, skus.primaryPrice AS primaryPrice, cart.quantity AS quantity, service_variants.primaryPrice AS serviceVariantPrice, (CASE WHEN cart_services.cartItemId NOTNULL THEN cart.quantity ELSE NULL END) AS servicesVariantQuantity, services.currency AS servicesCurrency FROM cart INNER JOIN skus ON cart.skuId = skus.id AND skus.installationId = ? LEFT JOIN cart_services ON cart.skuId = cart_services.cartItemId AND cart_services.installationId = ? LEFT JOIN service_variants ON cart_services.serviceVariantId = service_variants.id AND service_variants.installationId = ? LEFT JOIN services ON service_variants.serviceId = services.id AND services.installationId = ? WHERE cart.installationId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 5)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, installationId)
    _argIndex = 2
    _statement.bindString(_argIndex, installationId)
    _argIndex = 3
    _statement.bindString(_argIndex, installationId)
    _argIndex = 4
    _statement.bindString(_argIndex, installationId)
    _argIndex = 5
    _statement.bindString(_argIndex, installationId)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("cart", "skus", "cart_services",
        "service_variants", "services"), object : Callable<Map<CartTotal, List<CartServicePrice>>> {
      // As in getCartItems, the bound query stays in use for every rerun and is released only when
      // the callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): Map<CartTotal, List<CartServicePrice>> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: LinkedHashMap<CartTotal, MutableList<CartServicePrice>> =
              linkedMapOf<CartTotal, MutableList<CartServicePrice>>()
          while (_cursor.moveToNext()) {
            val _key: CartTotal
            val _tmpId: Long
            _tmpId = _cursor.getLong(0)
            val _tmpPrimaryPrice: Double
            _tmpPrimaryPrice = _cursor.getDouble(1)
            val _tmpQuantity: Double
            _tmpQuantity = _cursor.getDouble(2)
            // Constructor order is primaryPrice, quantity, id, unlike the column order id,
            // primaryPrice, quantity.
            _key = CartTotal(_tmpPrimaryPrice, _tmpQuantity, _tmpId)
            var _tmpList: MutableList<CartServicePrice>? = _result.get(_key)
            if (_tmpList == null) {
              _tmpList = arrayListOf<CartServicePrice>()
              _result.put(_key, _tmpList)
            }
            val _item_1: CartServicePrice?
            val _tmpServiceVariantPrice: Double
            // All three columns are null exactly when no cart_services row joined, since the
            // variant and service joins depend on it; servicesCurrency stays nullable, so a
            // service without a currency still produces an entry.
            if (_cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5)) {
              _item_1 = null
            } else {
              _tmpServiceVariantPrice = _cursor.getDouble(3)
              val _tmpServicesVariantQuantity: Double
              _tmpServicesVariantQuantity = _cursor.getDouble(4)
              val _tmpServicesCurrency: String?
              if (_cursor.isNull(5)) {
                _tmpServicesCurrency = null
              } else {
                _tmpServicesCurrency = _cursor.getString(5)
              }
              _item_1 = CartServicePrice(_tmpServiceVariantPrice, _tmpServicesVariantQuantity,
                  _tmpServicesCurrency)
            }
            if (_item_1 != null) {
              _tmpList.add(_item_1)
            }
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  private class UnusedCallable20 : Callable<Any?> {
    public override fun call(): Any? = throw NullPointerException()
  }

  private class UnusedCallable21 : Callable<Any?> {
    public override fun call(): Any? = throw NullPointerException()
  }

  private class UnusedCallable29 : Callable<Any?> {
    public override fun call(): Any? = throw NullPointerException()
  }
}
