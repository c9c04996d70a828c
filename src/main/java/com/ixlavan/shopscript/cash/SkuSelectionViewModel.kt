/*
 * Holds the state of a screen where the user picks a product's SKU by its features, sets a
 * quantity, checks services and adds the result to the cart. The init collector turns the feature
 * set into a SKU and calls onSelectSku. That call resets the quantity to the product's order
 * minimum, within the stock left after what is already in the cart, and then refreshes the button
 * flags. The header, the SKU's services and the subtotal are flows derived from the selected
 * product, SKU, quantity and checked services. initializeProduct passes the product and the edited
 * cart row to LoadSelectedProduct, and the plain fields at the bottom are read by helpers that
 * receive this model, such as QuantityStrCollector.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.db.entity.Sku
import com.ixlavan.x.installations.InstallationsController
import java.text.DecimalFormatSymbols
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shop.Service
import com.ixlavan.shop.ServiceVariant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import org.koin.java.KoinJavaComponent.inject

class SkuSelectionViewModel(internal val dispatcherIO: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {
    val context by inject<Context>(Context::class.java)
    private val installationModuleState by inject<InstallationModuleState>(InstallationModuleState::class.java)
    internal val installationsController by inject<InstallationsController>(InstallationsController::class.java)

    internal val apiClient: Flow<ShopScriptApiClient?> = ShopScriptClientFlow(PositiveFlow(installationModuleState.isLoaded))
    internal val db by inject<IxlavanDatabase>(IxlavanDatabase::class.java)
    /**
     * The default locale's decimal separator character.
     */
    val dot = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * Holds the latest presentation event for the screen; onSelectSku puts an out-of-stock
     * snackbar here.
     */
    val viewModelEvent = MutableStateFlow<PresentationEvent?>(null)

    val selectedProduct = MutableStateFlow<ProductJoint?>(null)
    /** The services of the product's SKUs, by SKU id. */
    val services = MutableStateFlow<Map<Int, List<Service>>?>(null)
    /**
     * The numeric quantity and its text form are kept apart, and QuantityStrCollector writes the
     * text form.
     */
    val quantity = MutableStateFlow<Double>(0.0)
    val quantityStr = MutableStateFlow("0.0")
    /**
     * Empty when no product is loaded; eager sharing makes the value readable at once.
     */
    val unit: StateFlow<String> = selectedProduct.map { it?.getStockUnitName() ?: "" }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val isBtnDecrEnabled = MutableStateFlow(false)
    val isBtnIncrEnabled = MutableStateFlow(false)
    val isBtnAddToCartEnabled = MutableStateFlow(false)
    /**
     * Chosen feature values by key; the init collector joins them in key order to form a SKU name.
     */
    val selectedFeatureSet = MutableStateFlow<Map<Int, String>>(mutableMapOf())
    val selectedSku = MutableStateFlow<Sku?>(null)
    /**
     * Built with the SKU once one is selected, else from the product alone; the initial state has
     * neither.
     */
    val headerState = combine(selectedProduct, selectedSku) { product, sku ->
        sku?.let { SkuSelectionHeaderState(context, product, it) } ?: SkuSelectionHeaderState(context, product)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SkuSelectionHeaderState(context, null))

    /**
     * The services of the selected SKU; the checked ones are those already on the edited cart
     * row, or none.
     */
    val selectedSkuServices = combine(selectedSku, services.filterNotNull(), com.ixlavan.shopscript.cash.selectedSkuServices)
        .onEach { updateCheckedServices(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The checked variant of each service, by the service's position in the list. */
    val checkedServices = MutableStateFlow<MutableMap<Int, ServiceVariant>>(mutableMapOf())

    /**
     * The SKU's price times the quantity, plus each checked service per unit (a percentage of
     * the price, or its own price).
     */
    val subtotal = SubtotalStringFlow(
        combine(quantity, selectedSku.filterNotNull()) { quantity, sku -> SkuPricePair()(quantity, sku) }
            .combine(checkedServices) { pair, variants -> SubtotalCalculator()(pair, variants) }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, "0.0")

    var selPos = -1
    /**
     * Quantity already in the cart for each SKU id, subtracted from the SKU's stock; a missing
     * entry or a null map counts as 0.
     */
    var skuCartQuantities: Map<*, Double>? = null
    var initCartItem: CartItemJoint? = null
    /**
     * While true, QuantityStrCollector skips one text value and resets this to false.
     */
    var quantitySubmited = false

    init {
        // For example, {2: "Red", 1: "L"} sorts to "L, Red", and the SKU with exactly that name is
        // chosen, or null if none matches. onSelectSku runs only when the SKU changes, so an equal
        // set does not reset the quantity.
        viewModelScope.launch(dispatcherIO) {
            selectedFeatureSet
                .map {
                    val selectedSkuName = if (it.values.isNotEmpty()) {
                        // The isNotEmpty check matters because reduce throws on an empty
                        // collection.
                        it.toSortedMap().values.reduce { acc, s -> "$acc, $s" }
                    } else {
                        ""
                    }
                    selectedProduct.value?.skus?.find { it.name == selectedSkuName }
                }
                .collect { sku ->
                    if (selectedSku.value != sku) {
                        onSelectSku(sku)
                    }
                }
        }
        // Launched without dispatcherIO, so the observer runs on viewModelScope's main dispatcher.
        viewModelScope.launch {
            QuantityObserver(this@SkuSelectionViewModel).observe()
        }
    }

    /**
     * Creates only this view model with the default IO dispatcher and throws
     * IllegalArgumentException for any other class.
     */
    class Factory: ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                modelClass == SkuSelectionViewModel::class.java -> {
                    SkuSelectionViewModel() as T
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

    fun initializeProduct(productJoint: ProductJoint?, cartItemJoint: CartItemJoint?): ProductJoint? =
        LoadSelectedProduct(this, productJoint, cartItemJoint).run(viewModelScope)

    suspend fun runAddToCart(context: Context): Boolean = addToCart(context)

    /**
     * For example, with orderCountMin 2, SKU count 5 and 4 already in the cart, 1 is left, which
     * is below 2. A snackbar then shows both amounts and the quantity becomes 0.
     */
    fun onSelectSku(sku: Sku?) {
        selectedSku.value = sku
        quantity.value = if (selectedProduct.value != null && selectedSku.value != null) {
            selectedProduct.value!!.product.orderCountMin.let {
                // A null count means unlimited stock, so the minimum always fits.
                val maxQuantity = CurrencyController.roundQuantity((sku?.count ?: Double.MAX_VALUE) -
                                (skuCartQuantities?.get(sku!!.id) ?: 0.0))
                when {
                    maxQuantity >= it -> {
                        // A negative order minimum is clamped to 0.
                        max(it, 0.0)
                    }
                    else -> {
                        viewModelEvent.value = PresentationEvent.ShowSnackbar(
                            msg = context.resources.getString(
                                R.string.shop_cart_out_of_stock,
                                "${maxQuantity} ${selectedProduct.value?.getStockUnitName()}",
                                "${it} ${selectedProduct.value?.getStockUnitName()}"))
                        0.0
                    }
                }
            }
        } else {
            // With no product or SKU there is nothing to order.
            0.0
        }
        // Must follow the quantity change because the flags are computed from it.
        setButtonsEnabled()
    }

    /**
     * With count 10 and 3 in the cart, the limit is 7, so at quantity 7 the increment button is
     * disabled. With no SKU the limit is 0, so increment stays off, and decrement and add-to-cart
     * need a quantity above 0.
     */
    fun setButtonsEnabled() {
        isBtnDecrEnabled.value = quantity.value!! > 0.0
        isBtnIncrEnabled.value = quantity.value!! < (
                selectedSku.value?.let {
                    (it.count ?: Double.MAX_VALUE) - (skuCartQuantities?.get(it.id) ?: 0.0)
                } ?: 0.0
                )
        isBtnAddToCartEnabled.value = quantity.value!! > 0.0
    }
}
