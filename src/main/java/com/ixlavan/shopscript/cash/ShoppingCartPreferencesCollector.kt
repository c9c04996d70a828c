/*
 * On every upstream Boolean, fetches CashRegPreferences from Koin and emits it, or emits null when
 * no such definition is registered.
 */
package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent

class ShoppingCartPreferencesCollector<T>(
    private val downstream: FlowCollector<CashRegPreferences?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it: Boolean = value as Boolean
        val preferences: CashRegPreferences? = try {
            KoinJavaComponent.get(clazz = CashRegPreferences::class.java)
        } catch (e: NoBeanDefFoundException) {
            null
        }
        downstream.emit(preferences)
    }
}
