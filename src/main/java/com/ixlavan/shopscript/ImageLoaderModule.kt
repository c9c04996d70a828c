package com.ixlavan.shopscript

import coil.ImageLoader
import org.koin.core.module.Module

internal object ImageLoaderModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // Declared as single: every ImageLoader injection shares one instance, built on first
        // request.
        module.single<ImageLoader>(definition = ImageLoaderDefinition)
    }
}
