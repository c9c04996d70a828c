package com.ixlavan.shopscript.cash

import kotlinx.coroutines.flow.FlowCollector

import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent

/** Special version of map with inlined content for "CashRegisterViewModel" */
internal class CashRegisterPreferencesCollector(private val downstream: FlowCollector<CashRegPreferences?>)
  : FlowCollector<Boolean> {

    /** Specialized [emit] function with inlined content of [map]. */
    override suspend fun emit(value: Boolean) {
        // The Boolean is ignored, and the lookup repeats on every emission.
        val preferences: CashRegPreferences? = try {
            KoinJavaComponent.get<CashRegPreferences>(CashRegPreferences::class.java)
        } catch (e: NoBeanDefFoundException) {
            null
        }
        downstream.emit(preferences)
    }
}
