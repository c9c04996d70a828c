/*
 * Registers the application's shared services, controllers and Firebase objects as Koin singletons
 * on a module. The class is a plain function of Module, so appModuleDeclaration can hand it over
 * as a ModuleDeclaration. Each single lambda runs only when its type is first requested, so the
 * order of declarations inside invoke does not limit which entries may depend on which.
 */
package com.ixlavan.shopscript

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlavan.shopscript.cash.CurrencyController
import com.ixlavan.shopscript.common.TrackingInterface
import com.ixlavan.shopscript.controller.ConnectivityController
import com.ixlavan.shopscript.controller.NotificationsController
import com.ixlavan.shopscript.controller.UserInfoController
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.model.UserInfoModel
import com.ixlavan.shopscript.spa.PaymentUseCase
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.installations.InstallationsController

import kotlinx.coroutines.Deferred

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

/**
 * Holds the application only so the component provider lambda can capture it; the other create
 * calls take no arguments here.
 */
class AppModuleDefinition(private val application: ShopScriptApplication) : (Module) -> Unit {
    override fun invoke(module: Module) {
        // coroutines
        module.single<Deferred<*>>{ createDeferred() }

        // database
        module.single<IxlavanDatabase> { createIxlavanDatabase() }

        // installations
        module.single<InstallationsController> { createInstallationsController() }

        // X components
        module.single<XComponentProvider> { createXComponentProvider(application) }
        // firebase
        module.single<FirebaseAnalytics> { createFirebaseAnalytics() }
        module.single<FirebaseCrashlytics> { createFirebaseCrashlytics() }
        module.single<TrackingInterface> { createTrackingInterface() }

        // user info, notifications
        module.single<UserInfoController> { UserInfoController(get<UserInfoModel>(), get<WAIDClientInterface>()) }
        // Koin keeps one Factory instance; no NotificationsController itself is registered in this
        // module.
        module.single<NotificationsController.Factory> { NotificationsController.Factory() }
        // Declared after UserInfoController, which pulls it with get; this works because singles
        // are built lazily on first lookup, not in declaration order.
        module.single<UserInfoModel> { createUserInfoModel() }

        // network connection
        module.single<ConnectivityController> { createConnectivityController() }

        // currency
        module.single<CurrencyController> { createCurrencyController() }

        // payment
        module.single<PaymentUseCase> { createPaymentUseCase() }
    }
}

/** KoinStartConfig's entry for the database, installations, tracking and controllers. */
internal fun appModuleDeclaration(application: ShopScriptApplication): ModuleDeclaration = AppModuleDefinition(application)
