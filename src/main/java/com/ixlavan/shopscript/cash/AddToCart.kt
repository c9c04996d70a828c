/*
 * Saves the current SKU selection to the cart database, either as a new row or by editing the row
 * in initCartItem, then stores the checked services and links them to the SKU. It returns false
 * only when the edit would duplicate a row already in the cart.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import com.ixlavan.shopscript.db.entity.CartItem
import com.ixlavan.shopscript.db.entity.CartService
import com.ixlavan.shopscript.db.entity.Service
import com.ixlavan.shopscript.db.entity.ServiceVariant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SkuSelectionViewModel.addToCart(context: Context) : Boolean  {
    val skuId = selectedSku.value!!.id

    // Without a current installation, rows are keyed by an empty installation id.
    val installationId = installationsController.mutableCurrentInstallation.value?.id ?: ""

    if (initCartItem != null) {
        val existingItemsCount : Int = db.cartDao().countCartItem(initCartItem!!.id, skuId, installationId) ?: 0
        if(existingItemsCount > 0) {
            withContext(Dispatchers.Main) {
                context.notifyItemAlreadyInCart()
            }
            isBtnAddToCartEnabled.value = true
            return false
        }
        // The old SKU's service links are removed before the row switches to the new SKU.
        db.cartDao().deleteCartServices(initCartItem!!.skuId, installationId)
        db.cartDao().replaceCartItem(initCartItem!!.id, skuId, installationId, quantity.value)
    } else {
        db.cartDao().addCartItem(CartItem(skuId, installationId, quantity.value))
    }

    val servicesToBeAdded = checkedServices.value.values.filter { it.service != null }
    db.cartDao().upsertServices(servicesToBeAdded.map {
        with(it.service!!) {
            Service(id, installationId, name, currency, price, variantId)
        }
    })
    db.cartDao().upsertServiceVariants(servicesToBeAdded.map {
        with(it.service!!) {
            ServiceVariant(it.id, installationId, id, it.name, it.price, it.primaryPrice)
        }
    })

    // Links are made for every checked entry, including those that have no service object.
    db.cartDao().addCartServices(checkedServices.value.values.map {
        CartService(skuId, it.id, installationId, quantity.value)
    })

    return true
}

/** Tells that the edited row's SKU is already in the cart. */
internal fun Context.notifyItemAlreadyInCart() = AddToCartDialog(this).show()
