/*
 * Builds a Koin module that ties a set of services to one installation. Most singles capture the
 * given installation and get their instance from a factory resolved elsewhere in the container.
 * The DataStore factory looks up or creates one preferences store per id and shares it through the
 * process-wide dataStoreCache, so a store for an id outlives any single module instance.
 */
package com.ixlavan.shopscript

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import com.ixlavan.api.Installation
import com.ixlavan.api.blog.InstallerApiClient
import com.ixlavan.api.blog.InstallerApiClientFactory
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.ShopScriptApiClientFactory
import com.ixlavan.shopscript.cash.CashRegPreferences
import com.ixlavan.shopscript.controller.NotificationsController
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.controller.SettingsControllerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.error.DefinitionParameterException
import org.koin.dsl.module
import org.koin.ext.getFullName
import java.util.concurrent.ConcurrentHashMap

// every installation has its own separate datastore, cached by its id

val dataStoreCache: MutableMap<String, DataStore<Preferences>> = ConcurrentHashMap()

fun installationModule(installation: Installation) = module {

    single<Installation> { installation }

    single<InstallerApiClient> {
        get<InstallerApiClientFactory>().instanceForInstallation(installation)
    }

    single<ShopScriptApiClient> { get<ShopScriptApiClientFactory>().instanceForInstallation(installation) }

    single<NotificationsController> { get<NotificationsController.Factory>().newInstance(installation) }

    // Created as soon as Koin loads the module instead of on first lookup.
    single<SettingsController>(createdAtStart = true) { SettingsControllerImpl() }

    single {
        CashRegPreferences(get<Context>(), installation)
    }

    // without parameters the datastore of the current installation is used
    factory { params ->
        val dataStoreId: String = if (params.isEmpty()) {
            get<Installation>().id
        } else {
            // A caller-supplied id must be a String; any other or null parameter throws instead of
            // falling back to the current installation.
            params.getOrNull<String>()
                ?: throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
        }

        // Double-checked lookup: the lock-free read serves cached stores, and the second read
        // under the lock stops two threads from both creating a DataStore for the same file, which
        // DataStore rejects.
        dataStoreCache[dataStoreId] ?: synchronized(dataStoreCache) {
            dataStoreCache[dataStoreId] ?: run {

                // A corrupt file is replaced by empty preferences rather than failing reads.
                val dataStoreFactory = PreferenceDataStoreFactory.create(
                    corruptionHandler = ReplaceFileCorruptionHandler(
                        produceNewData = { emptyPreferences() }
                    ),
                    migrations = listOf(),
                    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                    produceFile = {
                        get<Context>().dataStoreFile("${dataStoreId}.preferences_pb")
                    }
                )
                dataStoreCache[dataStoreId] = dataStoreFactory

                dataStoreFactory
            }
        }
    }
}
