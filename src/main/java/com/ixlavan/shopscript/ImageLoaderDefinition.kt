/*
 * Koin definition for a Coil ImageLoader, built from the scope's Context, that also decodes SVG
 * images.
 */
package com.ixlavan.shopscript

import android.content.Context
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageLoaderDefinition : Function2<Scope, ParametersHolder, ImageLoader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageLoader {
        val imageLoaderBuilder = ImageLoader.Builder(scope.get<Context>())
        // The registry holds one component, the SVG decoder factory; it is built and set on the
        // loader builder before build() is called.
        val componentRegistryBuilder = ComponentRegistry.Builder()
        componentRegistryBuilder.add(SvgDecoder.Factory())
        imageLoaderBuilder.components(componentRegistryBuilder.build())
        return imageLoaderBuilder.build()
    }
}
