/*
 * Koin definition that hands out the FirebaseAnalytics instance from the Firebase KTX accessor;
 * createFirebaseAnalytics runs it with an empty parameter holder.
 */
package com.ixlavan.shopscript

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsDefinition : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    /**
     * Both the scope and the parameters are ignored, so nothing needs to be bound in Koin first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalytics {
        return Firebase.analytics
    }
}

/** The FirebaseAnalytics single of AppModuleDefinition. */
internal fun Scope.createFirebaseAnalytics() =
    AnalyticsDefinition(this, emptyParametersHolder())
