/*
 * Koin module declaration that registers ImageLoaderDefinition as the ImageLoader single;
 * imageLoaderModuleDeclaration exposes the object as a ModuleDeclaration.
 */
package com.ixlavan.shopscript

import coil.ImageLoader
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

internal object ImageLoaderModule : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // As a single, the loader is built once, on first request.
        module.single<ImageLoader>(definition = ImageLoaderDefinition)
    }
}

/** KoinStartConfig's entry for the image loader. */
internal val imageLoaderModuleDeclaration: ModuleDeclaration = ImageLoaderModule
