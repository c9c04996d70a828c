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
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import org.koin.java.KoinJavaComponent

class CashRegisterViewModel : ViewModel() {
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO

    val context: Context by KoinJavaComponent.inject(Context::class.java)

    private val installationModuleState: InstallationModuleState by KoinJavaComponent.inject(InstallationModuleState::class.java)

    private val installationsController: InstallationsController by KoinJavaComponent.inject(InstallationsController::class.java)

    private val connectivityController: ConnectivityController by KoinJavaComponent.inject(ConnectivityController::class.java)

    /**
     * Stays null until the installation module has loaded.
     */
    val cashPref = installationModuleState.isLoaded
        .filter { ready ->
            ready
        }.map {
            Prefs.cashRegister.getPref()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val db: IxlavanDatabase by KoinJavaComponent.inject(IxlavanDatabase::class.java)

    private var hash: ProductHash = ProductHash.EmptyProductHash()

    private val dot = DecimalFormatSymbols.getInstance().decimalSeparator

    val viewModelEvent: MutableStateFlow<Any?> = MutableStateFlow(null)

    private val totals = installationModuleState.isLoaded.filter { ready ->
        ready
    }.flatMapLatest {
        // A fresh hash is built each time the module loads. flatMapLatest drops the totals query
        // of the previous hash.
        hash = ProductHash.createProductHash()

        Singleton.cartItems.mapIndexed { index, (id, qty) ->
            var strQty = "$qty"
            // Whole quantities drop their ".0" (2.0 becomes "2") before being hashed as
            // product_<index>=<id> entries.
            if (strQty.endsWith(".0")) {
                strQty = strQty.replace(".0", "")
            } else if (!installationModuleState.isDecimalFractional) {
                strQty = strQty.replace(dot, '.')
            }
            hash.Entry("product_${index}=${id}", strQty)
                .withHashed()
        }

        db.getTotalsDao()
            .getTotalsForHash(hash)
            .mapLatest { a ->
                a.associateBy { it.productId }
            }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        emptyMap()
    )

    val subtotalStr = combine(
        totals,
        CurrencyController.selectedCurrency
    ) { totals, secondaryCurrency ->
        if (secondaryCurrency == null) {
            Singleton.addTotals(totals)
        } else {
            // Old prices are cleared before the converted totals are added, so no price in the
            // other currency is left behind.
            val changedTotals = CurrencyController.changePrice(totals)
            Singleton.clearPrice()
            Singleton.addTotals(changedTotals)
        }
    }.map {
        var subtotal = BigDecimal.ZERO
        Singleton.cartItems.toList().forEach { (id, qty) ->
            val totalSum =
                BigDecimal(qty * (Singleton.itemsPriceTotals[id] ?: "0.00".toDouble()))
            subtotal = subtotal.add(totalSum)
        }
        // Rounded to cents, so 12.345 gives "12.35". It is paired with the number of cart lines,
        // not the total quantity.
        subtotal.setScale(2, RoundingMode.HALF_UP).toPlainString() to Singleton.cartItems.size
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        "0.0" to 0
    )

    private val apiClient = installationModuleState.isLoaded.filter { ready ->
        ready
    }.map {
        installationsController.getApiClient()
    }

    @OptIn(ExperimentalPagingApi::class)
    val pagerFlow = apiClient.filterNotNull().flatMapLatest { client ->
        Pager(
            config = PagingConfig(
                pageSize = 30,
                enablePlaceholders = false,
                initialLoadSize = 30,
            ),
            remoteMediator = CashRegRemoteMediator(
                apiClient = client,
                installationId = client.getActiveInstallationId(),
            ),
        ) {
            db.productJointDao().pagingSource()
        }.flow
    }.cachedIn(viewModelScope)

    @OptIn(ExperimentalPagingApi::class)
    private inner class CashRegRemoteMediator(
        private val apiClient: ShopScriptApiClient,
        private val installationId: String?,
    ) : RemoteMediator<Int, ProductJoint>() {

        private var nextPage = 0
        private var warehouses: List<WarehousesResponse.Warehouse>? = null
        private var dbUnits: Map<String, String?>? = null

        override suspend fun initialize(): InitializeAction {
            // When offline, the initial refresh is skipped and rows already in the database are
            // shown.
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
                        // anchor, initialLoadSize (30) is used.
                        limit = state.anchorPosition?.let {
                            (it / 30 + 1) * 30
                        } ?: state.config.initialLoadSize
                    }

                    LoadType.PREPEND -> {
                        // The list only grows at the end, so prepend always reports its end.
                        return MediatorResult.Success(true)
                    }

                    LoadType.APPEND -> {
                        offset = nextPage * 30
                        limit = 30
                    }
                }

                val size = withContext(dispatcherIO) {
                    if (installationId != null) {
                        val productAndJoints =
                            fetchItemsAndJoints(
                                apiClient = apiClient,
                                limit = limit,
                                offset = offset,
                                installationId = installationId,
                            )
                        // Delete, insert and photo update share one transaction, so the paging
                        // source never sees a half-replaced page.
                        db.runInTransaction {
                            val strProducts = productAndJoints.productIds.joinToString(",")
                            // Only a refresh prunes rows, and it keeps the ids just fetched.
                            // Appends never delete what earlier pages stored.
                            if (loadType == LoadType.REFRESH) {
                                db.productJointDao()
                                    .deleteUnmanagedProductJointsExcept(
                                        productIdsExclude = strProducts,
                                    )
                            }
                            db.productJointDao().insertProductJoints(
                                productJoints = productAndJoints.joints,
                            )

                            // Pre-fill stock POS photos for the fetched product ids,
                            // so the paging source can read them directly from the DB.
                            if (strProducts.isNotEmpty()) {
                                val list = apiClient.fetchProductImages(
                                    productIds = strProducts,
                                )
                                var order = 0
                                db.productJointDao().updateUrlForStocks(
                                    list.map {
                                        Link(
                                            id = it.id,
                                            type = "stock_pos",
                                            order = order++,
                                            link = it.url,
                                        )
                                    }
                                )
                            }
                            productAndJoints.joints.size
                        }
                    } else {
                        0
                    }
                }
                // Pages are counted in units of 30. After a refresh of 60, nextPage is 2, so the
                // next append starts at offset 60.
                nextPage += limit / 30

                MediatorResult.Success(
                    endOfPaginationReached = size < limit,
                )
            } catch (e: Throwable) {
                MediatorResult.Error(e)
            }
        }
    }
}
