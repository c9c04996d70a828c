/*
 * Koin definition that returns the FirebaseCrashlytics instance from the Firebase KTX accessor;
 * createFirebaseCrashlytics runs it with an empty parameter holder.
 */
package com.ixlavan.shopscript

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object CrashlyticsDefinition : Function2<Scope, ParametersHolder, FirebaseCrashlytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseCrashlytics {
        // Scope and parameters go unused, so this needs no other Koin binding and cannot fail on a
        // missing one.
        return Firebase.crashlytics
    }
}

/** The FirebaseCrashlytics single of AppModuleDefinition. */
internal fun Scope.createFirebaseCrashlytics() =
    CrashlyticsDefinition(this, emptyParametersHolder())
