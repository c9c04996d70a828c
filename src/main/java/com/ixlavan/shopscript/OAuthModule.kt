/*
 * Koin module declaration registering OAuthHelper and its OAuthInterface alias as singles;
 * oAuthModuleDeclaration wraps it with the application it needs.
 */
package com.ixlavan.shopscript

import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.x.common.OAuthInterface
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

internal class OAuthModule(private val application: ShopScriptApplication) : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.single<OAuthHelper>(definition = OAuthHelperDefinition(application))
        // Resolving OAuthInterface resolves OAuthHelper, so requesting either type triggers the
        // helper's construction.
        module.single<OAuthInterface>(definition = OAuthInterfaceDefinition)
    }
}

/** KoinStartConfig's entry for the OAuth helper. */
internal fun oAuthModuleDeclaration(application: ShopScriptApplication): ModuleDeclaration = OAuthModule(application)
