package com.ixlavan.shopscript

import com.ixlavan.shopscript.pin_code.PinCodeStore
import com.ixlavan.shopscript.pin_code.PinCodeStoreImpl
import org.koin.dsl.module

/**
 * [PinCodeStore] реализация
 */
val PinCodeStoreModule = module {
    // One store shared app-wide; Koin resolves the constructor argument from its modules.
    single<PinCodeStore> { PinCodeStoreImpl(get()) }
}
