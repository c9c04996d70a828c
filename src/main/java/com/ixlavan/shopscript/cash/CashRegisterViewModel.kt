/*
 * Backs the cash register screen with three flows that all start from the installation module's
 * loaded state: the cash register preferences, the cart subtotal with its line count in the
 * selected currency, and a paged product catalogue. Services and the database are injected lazily
 * through Koin. The catalogue pager is rebuilt for each non-null API client, and its remote
 * mediator fetches products in pages of 30 through loadProductListSize. User actions launch their
 * coroutine handlers in viewModelScope, so that work is cancelled when the ViewModel is cleared.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.cachedIn
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.controller.ConnectivityController
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.x.installations.InstallationsController
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import android.widget.EditText
import androidx.paging.PagingData
import com.ixlavan.shop.Stock
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.db.entity.StockUnit
import org.koin.java.KoinJavaComponent

class CashRegisterViewModel : ViewModel() {
    /**
     * The mediator runs loadProductListSize on this dispatcher, so network and database work stays
     * off the main thread.
     */
    internal val dispatcherIO: CoroutineDispatcher = Dispatchers.IO

    val context: Context by KoinJavaComponent.inject(Context::class.java)

    private val installationModuleState: InstallationModuleState by KoinJavaComponent.inject(InstallationModuleState::class.java)

    internal val installationsController: InstallationsController by KoinJavaComponent.inject(InstallationsController::class.java)

    internal val connectivityController: ConnectivityController by KoinJavaComponent.inject(ConnectivityController::class.java)

    /**
     * Eagerly starts collecting as soon as the ViewModel is built, so the value is ready before
     * the UI subscribes; it stays null until the first preferences arrive.
     */
    val cashPref: StateFlow<CashRegPreferences?> = CashRegisterPreferencesFlow(
        CashRegisterLoadedFlow(installationModuleState.isLoaded)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    internal val db: IxlavanDatabase by KoinJavaComponent.inject(IxlavanDatabase::class.java)

    /** What the catalogue shows: a search, a product set or everything; read by each new paging source. */
    internal var hash: ProductHash = ProductHash.EmptyProductHash()

    internal val dot = DecimalFormatSymbols.getInstance().decimalSeparator

    val viewModelEvent: MutableStateFlow<PresentationEvent?> = MutableStateFlow(null)

    /** The cart's subtotal in the selected currency and its number of lines. */
    val subtotalStr: StateFlow<Pair<String, Int>> = CashRegisterSubtotalStringFlow(
        combine(
            CashRegisterTotalsLoadedFlow(installationModuleState.isLoaded)
                .transformLatest(CashRegisterCartTotalsTransform(this)),
            CurrencyController.selectedCurrency,
            CashRegisterSubtotalCombiner()
        ).filterNotNull()
    ).stateIn(viewModelScope, SharingStarted.Eagerly, "0.0" to 0)

    /**
     * Emits null until a client is available; the pager skips those nulls.
     */
    internal val apiClient: Flow<ShopScriptApiClient?> =
        CashRegisterApiClientFlow(CashRegisterLoadedFlow(installationModuleState.isLoaded))

    /**
     * transformLatest cancels the previous pager whenever a new client is emitted, and cachedIn
     * keeps the loaded pages for new collectors, such as a recreated screen.
     */
    @OptIn(ExperimentalPagingApi::class)
    val pagerFlow: Flow<PagingData<ProductJoint>> = apiClient.filterNotNull()
        .transformLatest(CashRegisterProductPagingTransform(this))
        .cachedIn(viewModelScope)

    fun onRemoveProduct(joint: ProductJoint, min: Double, step: Double) {
        viewModelScope.launch { onRemoveProductCoroutine(joint, min, step) }
    }

    fun onQuantitySubmited(joint: ProductJoint, view: EditText) {
        viewModelScope.launch { onQuantitySubmitedCoroutine(joint, view) }
    }

    @OptIn(ExperimentalPagingApi::class)
    inner class CashRegRemoteMediator(
        internal val apiClient: ShopScriptApiClient,
        internal val installationId: String,
    ) : RemoteMediator<Int, ProductJoint>() {

        /**
         * Counts the 30-item pages already requested. It is reset on refresh and advanced after
         * each successful load.
         */
        private var nextPage = 0
        /**
         * Both start null and are reachable by loadProductListSize through the mediator instance
         * passed to it.
         */
        internal var warehouses: List<Stock>? = null
        internal var dbUnits: MutableMap<Int, StockUnit>? = null

        /**
         * With no network the initial refresh is skipped, so only rows already in the database are
         * shown.
         */
        override suspend fun initialize(): InitializeAction {
            return if (connectivityController.getNetworkAvailability()) {
                InitializeAction.LAUNCH_INITIAL_REFRESH
            } else {
                InitializeAction.SKIP_INITIAL_REFRESH
            }
        }

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, ProductJoint>
        ): MediatorResult {
            return try {
                val offset: Int
                val limit: Int
                when (loadType) {
                    LoadType.REFRESH -> {
                        offset = 0
                        nextPage = 0
                        // Refresh reloads everything up to the anchor in one request, rounded up
                        // to a whole page of 30. Anchor 45 gives (45 / 30 + 1) * 30 = 60. With no
                        // anchor, initialLoadSize is used.
                        limit = state.anchorPosition?.let {
                            (it / 30 + 1) * 30
                        } ?: state.config.initialLoadSize
                    }

                    LoadType.PREPEND -> {
                        // Products are only added at the end, so a prepend reports that the start
                        // is reached without loading anything.
                        return MediatorResult.Success(true)
                    }

                    LoadType.APPEND -> {
                        // After a refresh of 60 items nextPage is 2, so the first append requests
                        // offset 60.
                        offset = nextPage * 30
                        limit = 30
                    }
                }

                val size = withContext(dispatcherIO) {
                    loadProductListSize(this@CashRegRemoteMediator, offset, limit, loadType)
                }
                // A refresh with limit 60 adds two pages; each append adds one.
                nextPage += limit / 30

                MediatorResult.Success(
                    endOfPaginationReached = size < limit,
                )
            } catch (e: Throwable) {
                // Any failure becomes an error result, which the paging UI can show and retry.
                MediatorResult.Error(e)
            }
        }
    }
}
