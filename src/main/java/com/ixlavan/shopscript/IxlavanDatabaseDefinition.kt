package com.ixlavan.shopscript

import android.content.Context
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.ixlavanDatabase
import kotlinx.coroutines.Deferred
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object IxlavanDatabaseDefinition : Function2<Scope, ParametersHolder, Deferred<IxlavanDatabase>> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Deferred<IxlavanDatabase> {
        // Starts building the database from Context in the background and returns without
        // awaiting it; IxlavanDatabaseBlockingDefinition awaits it.
        return ixlavanDatabase(scope.get<Context>())
    }
}

/** The app's Deferred single (AppModuleDefinition): the database being built. */
internal fun Scope.createDeferred(): Deferred<IxlavanDatabase> =
    IxlavanDatabaseDefinition(this, emptyParametersHolder())
