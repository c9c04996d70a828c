/*
 * Abstracts navigation between cash register screens and exposes whether an update is running as a
 * boolean flow.
 */
package com.ixlavan.shopscript.view.common

import com.ixlavan.shop.Order
import kotlinx.coroutines.flow.Flow

interface CashRegNavigator {

    fun isUpdateInProgress(): Flow<Boolean>

    fun popBackStack()

    fun closePane()

    fun toOrder(order: Order)

    fun toPayment(orderId: Int)

    fun toCustomerSelection()
}
