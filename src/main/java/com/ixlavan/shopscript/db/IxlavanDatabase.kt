/*
 * Declares the DAO accessors the app uses and builds the Room database file "ixlavan"
 * asynchronously. The builder runs on the given dispatcher, IO by default, so callers await the
 * Deferred before touching any DAO.
 */
package com.ixlavan.shopscript.db

import android.content.Context
import androidx.room.Room
import com.ixlavan.shopscript.db.dao.AccessCodeDao
import com.ixlavan.shopscript.db.dao.AccessTokenDao
import com.ixlavan.shopscript.db.dao.CartDao
import com.ixlavan.shopscript.db.dao.InstallationDao
import com.ixlavan.shopscript.db.dao.ProductDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

interface IxlavanDatabase {
    fun installationDao(): InstallationDao
    fun cartDao(): CartDao
    fun accessCodeDao(): AccessCodeDao
    fun accessTokenDao(): AccessTokenDao
    fun productDao(): ProductDao
}

/**
 * The job runs in GlobalScope, so it is not tied to any caller's lifecycle. A build failure is
 * rethrown when await is called.
 */
fun ixlavanDatabase(
        context: Context,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
): Deferred<TeamworkDatabaseImpl> =
        GlobalScope.async(dispatcher) {
            Room.databaseBuilder(
                    context,
                    TeamworkDatabaseImpl::class.java, "ixlavan"
            ).build()
        }
