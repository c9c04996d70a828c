package com.ixlavan.x.installations

import com.ixlavan.api.Response
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.ShopScriptApiClientFactory
import com.ixlavan.x.common.InstallationListStore
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.common.XComponentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The account's installations and the one the app works with: fetched from WAID, kept in the
 * installation list store, and the selection remembered there.
 */
class InstallationsController(
    private val componentProvider: XComponentProvider,
    private val waidClient: WAIDClientInterface,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val store: InstallationListStore
        get() = componentProvider.installationListStore

    /** The account's installations, the last selected first; null until they are loaded. */
    val mutableInstallations = MutableStateFlow<List<Installation>?>(null)
    val installations: StateFlow<List<Installation>?> = mutableInstallations

    val mutableCurrentInstallation = MutableStateFlow<Installation?>(null)
    val currentInstallation: StateFlow<Installation?> = mutableCurrentInstallation

    /**
     * Stores the account's installations as WAID lists them, then loads them. A failure still loads
     * the stored ones.
     */
    suspend fun updateInstallations(): Response<List<Installation>> {
        val fetched = Response.wrap { store.setInstallationList(waidClient.getInstallations()) }
        val installations = installationsUpdate()
        return if (fetched is Response.Failure) fetched else Response.success(installations)
    }

    /** Loads the stored installations and selects the current one, or the last selected, again. */
    suspend fun installationsUpdate(): List<Installation> {
        val installations = store.getInstallations().map { Installation(it) }
        mutableInstallations.value = installations
        restoreSelection(installations, mutableCurrentInstallation.value?.id ?: store.getSelectedInstallationId(), null)
        return installations
    }

    /**
     * Selects the installation [id] of [list], else keeps the current one, else takes the first;
     * the choice is stored, and [onSelected] runs once it is made.
     */
    fun restoreSelection(list: List<Installation>?, id: String?, onSelected: (() -> Unit)?): Job {
        val installation = list?.run {
            firstOrNull { it.id == id } ?: firstOrNull { it.id == mutableCurrentInstallation.value?.id } ?: firstOrNull()
        }
        mutableCurrentInstallation.value = installation
        onSelected?.invoke()
        return scope.launch { installation?.let { store.setSelectedInstallationId(it.id) } }
    }

    suspend fun getInstallationByUrl(url: String): Installation? =
        (mutableInstallations.value ?: installationsUpdate()).firstOrNull { it.urlBase == url.trimEnd('/') }

    suspend fun getInstallationById(id: String): Installation? =
        (mutableInstallations.value ?: installationsUpdate()).firstOrNull { it.id == id }

    fun clearInstallations() {
        mutableInstallations.value = null
        mutableCurrentInstallation.value = null
        scope.launch { store.clearInstallations() }
    }

    /** The shop API of the current installation. */
    fun getApiClient(): ShopScriptApiClient? = mutableCurrentInstallation.value?.let {
        (componentProvider.apiClient.getFactory(ShopScriptApiClient::class.java) as ShopScriptApiClientFactory)
            .instanceForInstallation(it)
    }
}
