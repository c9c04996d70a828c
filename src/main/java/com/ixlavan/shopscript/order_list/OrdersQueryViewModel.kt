/*
 * Holds the order list's query, sort choice and tutorial flags as flows, and keeps the sort choice
 * in a preferences DataStore taken from Koin once the installation module reports loaded. In init,
 * one coroutine copies the stored sort into sortState and another writes sortState changes back,
 * so a loaded value round-trips without a second write.
 */
package com.ixlavan.shopscript.order_list

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlavan.shopscript.common.InstallationModuleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class OrdersQueryViewModel : ViewModel() {
    /**
     * Resolved during construction, because flowOfDataStores reads isLoaded from it.
     */
    private val installationModuleState: InstallationModuleState by inject(
        InstallationModuleState::class.java
    )

    // Emits the installation's DataStore once it is loaded, or null if none is registered
    private val flowOfDataStores = installationModuleState.isLoaded.filter { it }.map {
        // The Koin lookup runs again on each true emission; a null result is dropped later by
        // filterNotNull.
        try {
            get(DataStore::class.java) as DataStore<Preferences>
        } catch (ignore: NoBeanDefFoundException) {
            null
        }
    }

    val queryState: MutableStateFlow<OrderViewQuery?> = MutableStateFlow(null)

    /** The typed queries that the lists follow. */
    val queryFlow: Flow<OrderViewQuery?> get() = queryState

    val sortState = MutableStateFlow(SortTypes.EMPTY)

    private val sortPrefKey = intPreferencesKey("sort_type")

    // Sort type stored as its ordinal; missing value maps to the first entry
    @OptIn(ExperimentalCoroutinesApi::class)
    private val storeFlow: Flow<SortTypes> = flowOfDataStores.filterNotNull().flatMapConcat {
        it.data
    }.map { preferences ->
        SortTypes.values()[preferences[sortPrefKey] ?: 0]
    }

    val isCourier = MutableStateFlow(false)

    val noOrdersAtAll = MutableStateFlow(false)

    /**
     * The tutorial shows only for a non-courier with no orders; Eagerly keeps the value current
     * without subscribers.
     */
    val showGettingFirstOrderTutorial: StateFlow<Boolean> = isCourier.combine(noOrdersAtAll) { courier, noOrdersAtAll ->
        !courier && noOrdersAtAll
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            storeFlow.collectLatest {
                sortState.value = it
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels a pending edit when the sort changes again, so only the newest
            // choice is written.
            sortState.collectLatest {
                try {
                    // first() suspends until a DataStore exists, so a choice made before loading
                    // waits for it.
                    flowOfDataStores.filterNotNull().first()
                        .edit { preferences ->
                            val dataSort = preferences[sortPrefKey] ?: SortTypes.EMPTY
                            // EMPTY is never saved, so the initial value cannot overwrite a stored
                            // sort; a stored ordinal 2 loaded into sortState matches and is
                            // skipped.
                            if (dataSort != it.ordinal && it != SortTypes.EMPTY) {
                                preferences[sortPrefKey] = it.ordinal
                            }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
