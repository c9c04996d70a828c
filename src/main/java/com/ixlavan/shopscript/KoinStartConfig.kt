/*
 * Configures a Koin application for ShopScriptApplication. It registers the app as the Android
 * context and loads every module the app needs, several of them built from the application
 * instance. Definitions are only registered here. Singles are created when first requested, so the
 * order of this list does not set creation order.
 */
package com.ixlavan.shopscript

import com.ixlavan.shop.gsonModule
import com.ixlavan.shopscript.play_review.playReviewModule
import com.ixlavan.x.pos.PosRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

internal class KoinStartConfig(private val shopScriptApplication:ShopScriptApplication):Function1<KoinApplication,Unit> {
    override operator fun invoke(application:KoinApplication) {
        // Each ModuleDeclaration is wrapped with module(). playReviewModule, gsonModule and
        // PosRepository.module are already modules and are passed as they are.
        val modules = arrayOf(
            module(moduleDeclaration = imageLoaderModuleDeclaration),
            module(moduleDeclaration = shopScriptModuleDeclaration(shopScriptApplication)),
            playReviewModule,
            gsonModule,
            module(moduleDeclaration = installationModuleModuleDeclaration),
            module(moduleDeclaration = appModuleDeclaration(shopScriptApplication)),
            module(moduleDeclaration = oAuthModuleDeclaration(shopScriptApplication)),
            module(moduleDeclaration = httpEngineModuleDeclaration(shopScriptApplication)),
            module(moduleDeclaration = AuthModelModule),
            module(moduleDeclaration = OneSignalUserIdModule),
            module(moduleDeclaration = BillingModule),
            module(moduleDeclaration = pinCodeStoreModuleDeclaration),
            module(moduleDeclaration = systemServicesModuleDeclaration),
            module(moduleDeclaration = disableNotifyWorkerModuleDeclaration),
            PosRepository.module
        )

        // Makes Application and Context resolvable, which AuthModelModule and BillingModule fetch
        // from Koin.
        application.androidContext(shopScriptApplication)
        application.modules(modules.toList())
    }
}
