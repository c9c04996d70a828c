/*
 * Keeps a separate integer notifications state for each installation in the DataStore of the
 * Koin-injected Configuration. switchNotifications only reads that state and returns the next
 * value; callers must pass it to storeNotificationsState to save it. Factory builds one controller
 * per installation.
 */
package com.ixlavan.shopscript.controller

import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.ixlavan.api.Installation
import com.ixlavan.shopscript.common.Configuration
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.koin.java.KoinJavaComponent

class NotificationsController(private val installation: Installation) {

    private val configuration: Configuration by KoinJavaComponent.inject(Configuration::class.java)
    /**
     * Installations with the same id share this entry.
     */
    private val preferenceKey = intPreferencesKey("notifications_enabled_" + installation.id)

    // Returns the toggled state: 2 when notifications are not currently 2, otherwise 1
    suspend fun switchNotifications(): Int {
        val flow: Flow<Int> = configuration.dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    Log.w("CONFIGURATION", "Error while reading preferences", exception)
                    // A read failure counts as empty preferences, so the state reads as 0 instead
                    // of throwing; other errors propagate.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map {
                it[preferenceKey] ?: 0
            }
            .buffer(Channel.CONFLATED)

        // Takes one snapshot and stops collecting. A missing key gives 0, which maps to 2; a
        // stored 1 also gives 2.
        val currentValue = flow.first()

        return if (currentValue != 2)
            2
        else
            1

    }

    suspend fun storeNotificationsState(state: Int) {
        configuration.dataStore.edit {
            it[preferenceKey] = state
        }
    }

    class Factory {

        fun newInstance(installation: Installation): NotificationsController {
            return NotificationsController(installation)
        }

    }
}
