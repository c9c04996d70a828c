package com.ixlavan.shopscript

import android.content.Context
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.ixlavanDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IxlavanDatabaseDefinition : Function2<Scope, ParametersHolder, IxlavanDatabase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): IxlavanDatabase {
        // Builds the database from Context on the calling thread, without awaiting any Deferred.
        return ixlavanDatabase(scope.get<Context>())
    }
}
