/*
 * Keeps each installation's cart in Room: cart items per SKU, the services attached to them, and
 * the service catalogue. Every cart query filters on installation_id. Item and service writes use
 * update-then-insert: an UPDATE runs first, and its affected-row count decides whether a new row
 * is inserted, so a SKU already in the cart has its quantity set or increased rather than getting
 * a second row. Cart contents and totals are read as Flows that re-emit when the tables change,
 * while the writers are suspend calls.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.CartService
import com.ixlavan.shopscript.db.entity.CartServiceJoint
import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import com.ixlavan.shopscript.db.entity.Service
import com.ixlavan.shopscript.db.entity.ServiceVariant
import com.ixlavan.shopscript.db.entity.SkuCartQuantity
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CartDao {

    /**
     * Room groups the result rows into the map by cart item; items come newest first because rows
     * are ordered by descending id.
     */
    @Query("SELECT item.* FROM cart_item AS item WHERE item.installation_id = :installationId ORDER BY item.id DESC")
    abstract fun getCartItems(installationId: String): Flow<Map<CartItemJoint, List<CartServiceJoint>>>

    /**
     * Two scalar subqueries always return exactly one row, even for an empty cart; there SUM gives
     * NULL while COUNT gives 0.
     */
    @Query("SELECT (SELECT SUM(quantity) FROM cart_item WHERE installation_id = :installationId) AS sum, " +
            "(SELECT COUNT(*) FROM cart_item WHERE installation_id = :installationId) AS count")
    abstract fun getCartTotals(installationId: String): Flow<Map<CartTotal, List<CartServicePrice>>>

    @Upsert
    abstract suspend fun insertCartItem(cartItem: CartItem): Long?

    @Query("UPDATE cart_item SET quantity = :quantity WHERE sku_id = :skuId AND installation_id = :installationId")
    abstract suspend fun updateCartItem(skuId: Int, installationId: String?, quantity: Double): Int?

    suspend fun updateCartItem(cartItem: CartItem): Long? {
        val quantity = cartItem.quantity
        val skuId = cartItem.skuId
        // A positive quantity overwrites the stored one; zero or less removes the SKU, so 0.0
        // empties that line of the cart.
        return if (quantity > 0f) {
            val updatedRowsCount = updateCartItem(skuId, cartItem.installationId, quantity)
            // Zero updated rows means the SKU is not yet in this installation's cart, so it is
            // inserted and the insert's result is returned; otherwise the result is -1.
            if (updatedRowsCount == 0) {
                insertCartItem(cartItem = cartItem)
            } else
                -1L
        } else {
            // quantity <= 0
            deleteCartItem(skuId = skuId, installationId = cartItem.installationId)
            -1L
        }
    }

    @Query("SELECT COUNT (*) FROM cart_item WHERE sku_id = :skuId AND installation_id = :installationId")
    abstract suspend fun countCartItem(id: Long, skuId: Int, installationId: String): Int?

    @Query("UPDATE cart_item SET quantity = quantity + :quantity WHERE sku_id = :skuId AND installation_id = :installationId")
    abstract suspend fun addCartItem(skuId: Int, installationId: String?, quantity: Double): Int?

    suspend fun addCartItem(cartItem: CartItem) {
        // Adds to the stored quantity, so 2.0 plus 1.5 becomes 3.5; only when no row matched is
        // the item inserted with its own quantity.
        val updatedRowCount = addCartItem(cartItem.skuId, cartItem.installationId, cartItem.quantity)
        if (updatedRowCount == 0) {
            insertCartItem(cartItem)
        }
    }

    /**
     * Removes every row of the SKU for the installation, not just one.
     */
    @Query("DELETE FROM cart_item WHERE sku_id = :skuId AND installation_id = :installationId")
    abstract suspend fun deleteCartItem(skuId: Int, installationId: String?)

    @Query("DELETE FROM cart_item WHERE installation_id = :installationId")
    abstract suspend fun deleteAllCartItem(installationId: String?)

    @Upsert
    abstract suspend fun upsertServices(services: List<Service>)

    @Upsert
    abstract suspend fun upsertServiceVariants(services: List<ServiceVariant>)

    /**
     * REPLACE drops a row that conflicts on a unique key and inserts the given one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCartService(cartService: CartService)

    @Query("UPDATE cart_service SET quantity = quantity + :quantity WHERE cart_item_id = :cartItemId AND service_variant_id = :serviceVariantId AND installation_id = :installationId")
    abstract suspend fun addCartService(cartItemId: Int, serviceVariantId: Int, installationId: String?, quantity: Double): Int?

    suspend fun addCartServices(services: List<CartService>) {
        // Each service is added or inserted on its own, with the same update-then-insert rule as
        // cart items.
        for (item in services) {
            val updatedRowCount = addCartService(item.cartItemId, item.serviceVariantId, item.installationId, item.quantity)
            if (updatedRowCount == 0) {
                insertCartService(item)
            }
        }
    }

    /**
     * Removes all services attached to one cart item.
     */
    @Query("DELETE FROM cart_service WHERE cart_item_id = :id AND installation_id = :installationId")
    abstract suspend fun deleteCartServices(id: Int, installationId: String?)

    @Query("SELECT item.* FROM cart_item AS item " +
            "WHERE item.sku_id = :productId AND item.installation_id = :installationId " +
            "ORDER BY item.id DESC LIMIT 1")
    /**
     * Returns the newest row for the SKU, or null when the SKU is not in the cart.
     */
    abstract suspend fun getLastCartItemByProduct(productId: Int, installationId: String?) : CartItem?

    @Transaction
    @Query("SELECT item.* FROM cart_item AS item " +
            "WHERE item.sku_id = :productId AND item.installation_id = :installationId " +
            "ORDER BY item.id DESC LIMIT 1")
    abstract suspend fun getLastCartItemJointByProduct(productId: Int, installationId: String): CartItemJoint?

    @Query("SELECT quantity FROM cart_item WHERE sku_id = :productKeyId AND installation_id = :installationId ORDER BY id DESC LIMIT 1")
    abstract fun getSkuCartQuantity(productKeyId: Long, installationId: String) : ArrayList<SkuCartQuantity>

    /**
     * Addresses the row by id, so its SKU can be changed.
     */
    @Query("UPDATE cart_item SET sku_id = :skuId, quantity = :quantity WHERE id = :id AND installation_id = :installationId")
    abstract suspend fun replaceCartItem(id: Long, skuId: Int, installationId: String?, quantity: Double): Int?

    /**
     * Decrease quantity of corresponding cart item from a product card or delete the item if it is run out of stock
     * @param skuId product identifier
     * @param installationId installation identifier
     * @param minimalQuantity if decreased quantity is less than this one, cart item is deleted from db
     * @param reduction decreasing quantity
     */
    suspend fun decreaseLastCartProduct(
        skuId: Int,
        installationId: String,
        minimalQuantity: Double,
        reduction: Double
    ) {
        // When the SKU is not in the cart, nothing happens.
        val lastItem = getLastCartItemByProduct(skuId, installationId)
        lastItem?.let {
            // Rounding absorbs floating-point error: 1.0 - 0.9 gives 0.09999999999999998, which
            // becomes 0.1.
            val newQuantity = (lastItem.quantity - reduction).round(3)
            val itemId = lastItem.skuId
            // With quantity 1.0, reduction 0.5 and minimalQuantity 1.0, the new quantity 0.5 is
            // below the minimum, so the item is deleted.
            if (newQuantity < minimalQuantity)
                // Deletion and update both match on SKU, so they act on every row of that SKU in
                // the installation.
                deleteCartItem(skuId = itemId, installationId = lastItem.installationId)
            else {
                updateCartItem(skuId = itemId, installationId = lastItem.installationId, quantity = newQuantity)
            }
        }
    }
}

/**
 * Rounds half up to the given number of decimals: 1.0005 gives 1.001 at 3, and 0.1 + 0.2 gives 0.3.
 */
internal fun Double.round(decimals: Int): Double =
    BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
