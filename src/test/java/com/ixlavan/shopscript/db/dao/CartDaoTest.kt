/*
 * Exercises the cart DAO on a fresh database from appDatabase in each test, with the product for
 * id 7 stored for each shop through the product DAO before any cart row is added. Rows are read
 * back through getCartItems, whose map keys are the cart rows, taking the flow's first emission as
 * a snapshot.
 */
package com.ixlavan.shopscript.db.dao

import com.ixlavan.shopscript.db.appDatabase
import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.productWithSku
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartDaoTest {
    @Test
    fun theSameSkuAddedTwiceCountsTwoAndRemovingTheLastEmptiesTheCart() = runBlocking {
        val db = appDatabase()
        db.productDao().upsertProducts("all", 0, listOf(productWithSku(7, "i1")), "i1", true)
        val cart = db.cartDao()
        // Both adds carry product 7 and shop i1, and the next assertion expects them merged into
        // one row of quantity 2.0 rather than two rows of 1.0.
        repeat(2) { cart.addCartItem(CartItem(7, "i1", 1.0)) }
        assertEquals(listOf(2.0), cart.getCartItems("i1").first().keys.map { it.quantity })

        // one step down at a minimum of one: 2 leaves 1, 1 leaves nothing
        cart.decreaseLastCartProduct(7, "i1", 1.0, 1.0)
        assertEquals(listOf(1.0), cart.getCartItems("i1").first().keys.map { it.quantity })
        cart.decreaseLastCartProduct(7, "i1", 1.0, 1.0)
        // An empty map with any type arguments equals the DAO's empty result, because map equality
        // compares entries only.
        assertEquals(emptyMap<Any, Any>(), cart.getCartItems("i1").first())
    }

    @Test
    fun aQuantitySetInOneShopsCartLeavesTheSameSkuInAnotherShopsCart() = runBlocking {
        val db = appDatabase()
        val cart = db.cartDao()
        for (shop in listOf("i1", "i2")) {
            db.productDao().upsertProducts("all", 0, listOf(productWithSku(7, shop)), shop, true)
            cart.addCartItem(CartItem(7, shop, 1.0))
        }
        // The row is found by product and shop, so only the i1 row becomes 5.0 while the i2 row
        // for the same product keeps 1.0.
        cart.updateCartItem(CartItem(7, "i1", 5.0))
        assertEquals(listOf(5.0), cart.getCartItems("i1").first().keys.map { it.quantity })
        assertEquals(listOf(1.0), cart.getCartItems("i2").first().keys.map { it.quantity })
    }
}
