package com.ixlavan.shopscript.cash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixlavan.shopscript.R
import com.ixlavan.shop.ShopScriptApiClient as ShopApiClient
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

/**
 * Holds the SKU picker state: the chosen product, its feature selection, quantity limits, services
 * and subtotal.
 */
class SkuSelectionViewModel(private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {
    val context by inject<Context>(Context::class.java)
    private val installationModuleState by inject<InstallationModuleState>(InstallationModuleState::class.java)
    private val installationsController by inject<InstallationsController>(InstallationsController::class.java)
    /**
     * Emits a client only once the installation module reports it is loaded.
     */
    private val apiClient = installationModuleState.isLoaded
        .filter { it }
        .map { KoinJavaComponent.get<ShopApiClient>(ShopApiClient::class.java) }
    private val db by inject<IxlavanDatabase>(IxlavanDatabase::class.java)
    val dot = DecimalFormatSymbols.getInstance().decimalSeparator
    val viewModelEvent = MutableStateFlow<PresentationEvent?>(null)

    val selectedProduct = MutableStateFlow<ProductJoint?>(null)
    val services = MutableStateFlow<List<ProductServiceJointServiceJoint>?>(null)
    val quantity = MutableStateFlow<Double>(0.0)
    val quantityStr = MutableStateFlow("0.0")
    val unit: StateFlow<String> = selectedProduct.map { it?.stockUnitName ?: "" }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val isBtnDecrEnabled = MutableStateFlow(false)
    val isBtnIncrEnabled = MutableStateFlow(false)
    val isBtnAddToCartEnabled = MutableStateFlow(false)
    val selectedFeatureSet = MutableStateFlow<Map<String, String>>(mutableMapOf())
    val selectedSku = MutableStateFlow<Sku?>(null)
    val headerState = combine(selectedProduct, selectedSku) { product, sku ->
        SkuSelectionHeaderState(context, product, sku)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SkuSelectionHeaderState(context, null))
    /**
     * A service applies when it lists no SKUs, or when it lists the selected one.
     */
    val selectedSkuServices = combine(selectedSku, services.filterNotNull()) { sku, services ->
        services.filter { it.skus?.isEmpty() ?: true || sku?.let { sku -> it.skus?.find { it.id == sku.id } != null } ?: false }
    }.onEach {
        // the available services changed, so previously checked ones no longer apply
        checkedServices.value = mutableMapOf()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val checkedServices = MutableStateFlow<MutableMap<String, serviceVarId>>(mutableMapOf())
    /**
     * Each checked service is charged per unit, and a variant price overrides the service price.
     * For example, price 100, quantity 2 and one service at 10 give 220.
     */
    val subtotal = combine(quantity, selectedSku.filterNotNull()) { quantity, selectedSKU -> quantity to selectedSKU }
        .combine(checkedServices) { (quantity, selectedSKU), checkedServices ->
            (selectedSKU.price ?: 0.0) * quantity +
                    checkedServices.map { (it.value.serviceVarPrice?.toDouble() ?: it.value.service.price ?: 0.0) * quantity }.sum()
        }
        .map { CurrencyController.decimalFormat.format(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "0.0")
    var selPos = -1
    var skuCartQuantities: Map<*, Double>? = null
    var initCartItem: CartItemJoint? = null
    var quantitySubmited = false

    init {
        viewModelScope.launch(dispatcherIO) {
            // Feature values are sorted by key and joined with ", " to match a SKU name, so
            // {a=Red, b=L} gives "Red, L". With no match the SKU becomes null.
            selectedFeatureSet
                .map {
                    val selectedSkuName = if (it.values.isNotEmpty()) {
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
        viewModelScope.launch {
            quantity
                .map { it.toString() }
                .collect(QuantityStrCollector(this@SkuSelectionViewModel))
        }
    }

    class Factory: ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this view model can be built; any other class throws.
            return when {
                modelClass == SkuSelectionViewModel::class.java -> {
                    SkuSelectionViewModel() as T
                }
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * A null stock count means unlimited. Remaining stock is the count minus the quantity already
     * in the cart.
     */
    fun onSelectSku(sku: Sku?) {
        selectedSku.value = sku
        quantity.value = if (selectedProduct.value != null && selectedSku.value != null) {
            selectedProduct.value!!.product.orderCountMin.let {
                val maxQuantity = CurrencyController.roundQuantity((sku?.count ?: Double.MAX_VALUE) -
                                (skuCartQuantities?.get(sku!!.id) ?: 0.0))
                // If stock is 5 with 3 in the cart and the minimum is 3, the user sees a snackbar
                // and the quantity becomes 0. Otherwise it is the minimum, but never below 0.
                when {
                    maxQuantity >= it -> {
                        max(it, 0.0)
                    }
                    else -> {
                        viewModelEvent.value = PresentationEvent.ShowSnackbar(
                            textStr = context.resources.getString(
                                R.string.shop_cart_out_of_stock,
                                "${maxQuantity} ${selectedProduct.value?.stockUnitName}",
                                "${it} ${selectedProduct.value?.stockUnitName}"))
                        0.0
                    }
                }
            }
        } else {
            0.0
        }
        setButtonsEnabled()
    }

    fun setButtonsEnabled() {
        isBtnDecrEnabled.value = quantity.value!! > 0.0
        // With no SKU selected the limit is 0, so increment stays disabled.
        isBtnIncrEnabled.value = quantity.value!! < (
                selectedSku.value?.let {
                    (it.count ?: Double.MAX_VALUE) - (skuCartQuantities?.get(it.id) ?: 0.0)
                } ?: 0.0
                )
        isBtnAddToCartEnabled.value = quantity.value!! > 0.0
    }
}
