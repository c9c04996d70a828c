/*
 * A Koin definition lambda that makes a new ViewPool each time it runs and ignores scope and
 * parameters.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.common.ViewPool
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val viewPoolDefinition: Scope.(ParametersHolder) -> ViewPool = { ViewPool() }
