/*
 * Registers AuthModel as a singleton built from the application's OAuthHelper.
 */
package com.ixlavan.shopscript

import android.app.Application
import com.ixlavan.shopscript.model.AuthModel
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration

internal val AuthModelModule: ModuleDeclaration = {

    single<AuthModel> {
        // Throws ClassCastException if the registered Application is not a ShopScriptApplication.
        val application = get<Application>() as ShopScriptApplication

        AuthModel(application.authHelper)
    }
}
