/*
 * Koin definition producing a PaymentUseCase with no dependencies; createPaymentUseCase runs it
 * with an empty parameter holder.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.spa.PaymentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object PaymentUseCaseDefinition : Function2<Scope, ParametersHolder, PaymentUseCase> {

    /**
     * A new instance on each call; sharing comes only from its single registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentUseCase {
        return PaymentUseCase()
    }
}

/** The PaymentUseCase single of AppModuleDefinition. */
internal fun Scope.createPaymentUseCase() =
    PaymentUseCaseDefinition(this, emptyParametersHolder())
