/*
 * Fetches a ListInvalidator from the callbacks' Koin scope, picked by the string qualifier passed
 * in, so this one class can serve several named invalidators.
 */
package com.ixlavan.shopscript.spa

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.StringQualifier

class SpaFragmentInjectListInvalidator(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: StringQualifier
) : Function0<ListInvalidator> {

    /**
     * Only the qualifier varies between instances; no parameters are passed.
     */
    private val parameters: ParametersDefinition? = null

    override operator fun invoke(): ListInvalidator {
        return with(componentCallbacks) { getKoinScope().get<ListInvalidator>(qualifier, parameters = parameters) }
    }
}
