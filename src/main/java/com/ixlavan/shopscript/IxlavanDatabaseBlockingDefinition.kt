package com.ixlavan.shopscript

import com.ixlavan.shopscript.db.IxlavanDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

internal object IxlavanDatabaseBlockingDefinition : Function2<Scope, ParametersHolder, IxlavanDatabase> {

    /**
     * On the main thread this stalls until the Deferred completes. A failed Deferred rethrows its
     * exception here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IxlavanDatabase {
        // Blocks until the deferred database instance is ready
        return runBlocking { scope.get<Deferred<IxlavanDatabase>>().await() }
    }
}

/** The app's IxlavanDatabase single (AppModuleDefinition): the one database, built once. */
internal fun Scope.createIxlavanDatabase(): IxlavanDatabase =
    IxlavanDatabaseBlockingDefinition(this, emptyParametersHolder())
