/*
 * Builds a paged product list for one query hash, which starts loading only after the installation
 * module state emits true and a ShopScriptApiClient can be resolved from Koin. getPagerFlow builds
 * the flow once per hash and caches it in viewModelScope. Each time the Pager creates a
 * ProductsRemotePagingSource, that source is kept in currentPagingSource. invalidateList and a
 * successful deleteProduct invalidate that source so the list reloads. Paging work runs on
 * dispatcherIO, which callers can replace.
 */
package com.ixlavan.shopscript.products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.ixlavan.api.Response
import com.ixlavan.shop.Product
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.common.InstallationModuleState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent

@OptIn(ExperimentalCoroutinesApi::class)
class ProductsViewModel(
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Koin's inject is lazy, so this is resolved on first access, not at construction.
     */
    private val installationModuleState: InstallationModuleState by KoinJavaComponent.inject<InstallationModuleState>(InstallationModuleState::class.java)

    private val apiClient: ShopScriptApiClient by KoinJavaComponent.inject<ShopScriptApiClient>(ShopScriptApiClient::class.java)

    /**
     * Cached result of getPagerFlow, reused while the hash is unchanged. It is null until the
     * first call.
     */
    private var pagerFlow: Flow<PagingData<Product>>? = null

    var lastQuery: String? = null
        private set

    /**
     * Replaced each time the Pager builds a new source, so it always refers to the newest one. It
     * stays null until the flow is first collected.
     */
    private var currentPagingSource: ProductsRemotePagingSource? = null

    fun getPagerFlow(
        hash: String,
    ): Flow<PagingData<Product>>? {

        // Rebuilds only on the first call or when the hash changes. For example, calling with "a"
        // twice returns the same flow, and a later call with "b" builds a new one.
        if (pagerFlow == null || hash != lastQuery) {

            lastQuery = hash

            // Only true emissions pass. The client is then looked up again on each emission, and
            // flatMapLatest cancels the previous Pager when a new client arrives. cachedIn shares
            // the paged data across collectors and keeps it across collector restarts.
            pagerFlow = ShopScriptApiClientFlow()
                .filter { it }
                .map {
                    // Null while no API client is registered
                    try {
                        KoinJavaComponent.get<ShopScriptApiClient>(ShopScriptApiClient::class.java)
                    } catch (e: NoBeanDefFoundException) {
                        null
                    }
                }
                .filterNotNull()
                .flatMapLatest { apiClient ->
                    Pager(
                        config = PagingConfig(
                            pageSize = 20,
                            enablePlaceholders = false,
                        ),
                        pagingSourceFactory = {
                            ProductsRemotePagingSource(hash = hash, apiClient = apiClient).also { currentPagingSource = it }
                        }
                    ).flow
                }
                .cancellable()
                .flowOn(dispatcherIO)
                .cachedIn(viewModelScope)
        }

        return pagerFlow
    }

    /** The installation's module state: true once the shop's API client is registered. */
    private fun ShopScriptApiClientFlow(): Flow<Boolean> = installationModuleState.isLoaded

    /**
     * Makes the latest source reload. Before any source exists, this does nothing.
     */
    fun invalidateList() {
        currentPagingSource?.invalidate()
    }

    /**
     * The list is invalidated only when the response succeeds and its success field is exactly
     * "true". The response is returned either way.
     */
    suspend fun deleteProduct(id: Int): Response<String> = withContext(dispatcherIO) {
        val response = apiClient.deleteProduct(id)
        if (response.isSuccess() && "true" == response.success)
            currentPagingSource?.invalidate()
        response
    }
}
