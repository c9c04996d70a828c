/*
 * Koin definition that assembles FirebaseTracking from the FirebaseAnalytics and
 * FirebaseCrashlytics bound in the scope, so both of those definitions must be in the same Koin
 * graph.
 */
package com.ixlavan.shopscript

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseTrackingDefinition: Function2<Scope, ParametersHolder, FirebaseTracking> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseTracking {
        // Analytics is resolved before Crashlytics; a missing binding for either makes get throw.
        return FirebaseTracking(scope.get<FirebaseAnalytics>(), scope.get<FirebaseCrashlytics>())
    }
}

/** The TrackingInterface single of AppModuleDefinition. */
internal fun Scope.createTrackingInterface() =
    FirebaseTrackingDefinition(this, emptyParametersHolder())
