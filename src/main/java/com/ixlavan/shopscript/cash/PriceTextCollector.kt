/*
 * Formats each Double price it receives as a money string using CurrencyController and forwards
 * that text downstream.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

class PriceTextCollector<T : Double>(private val downstream: FlowCollector<String>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(CurrencyController.toMoneyString(value))
    }
}
