package com.ixlavan.shopscript

import com.ixlavan.shopscript.pin_code.PinCodeStore
import com.ixlavan.shopscript.pin_code.PinCodeStoreImpl
import org.koin.dsl.module
import org.koin.dsl.ModuleDeclaration

/**
 * [PinCodeStore] реализация
 */
val PinCodeStoreModule = module {
    // One store shared app-wide; Koin resolves the constructor argument from its modules.
    single<PinCodeStore> { PinCodeStoreImpl(get()) }
}

/** KoinStartConfig's entry for the pin code store. */
internal val pinCodeStoreModuleDeclaration: ModuleDeclaration = { includes(PinCodeStoreModule) }
