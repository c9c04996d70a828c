/*
 * Holds the cash register's shopping cart state as flows and turns user actions into cart changes
 * and orders. Cart rows, totals, saved preferences and the API client are all built from
 * installationModuleState.isLoaded. Subtotal, discount, tax and total are chained with combine and
 * stateIn, and each string flow also follows the selected currency. Quantity buttons work out the
 * new amount on the caller's thread and hand the write to dispatcherIO, while the coupon and
 * discount setters update the flows and cashPref. createOrder snapshots the cart, tries addSale,
 * and falls back to addInvoice plus saveOrder.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.ixlavan.api.Response
import com.ixlavan.shop.Coupon
import com.ixlavan.shop.Order
import com.ixlavan.shop.OrderItemToSave
import com.ixlavan.shop.OrderService
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.shopscript.controller.ConnectivityController
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.spa.PaymentUseCase
import com.ixlavan.x.installations.InstallationsController
import com.ixlavan.x.pos.PosRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.db.entity.CartServicePrice
import com.ixlavan.shopscript.db.entity.CartTotal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformLatest
import org.koin.java.KoinJavaComponent.inject
import java.util.Locale
import kotlin.math.max

/**
 * Every dependency except dispatcherIO comes from Koin.
 */
class ShoppingCartViewModel(
    val dispatcherIO: CoroutineDispatcher
) : ViewModel() {

    /**
     * Resolved lazily on first access, but the flows below read installationModuleState.isLoaded
     * while the object is being constructed, so Koin must be able to provide it before the view
     * model is created.
     */
    val installationModuleState: InstallationModuleState by inject(InstallationModuleState::class.java)
    val installationsController: InstallationsController by inject(InstallationsController::class.java)
    val connectivityController: ConnectivityController by inject(ConnectivityController::class.java)
    val currencyController: CurrencyController by inject(CurrencyController::class.java)
    /**
     * May emit null; customerPagerFlow skips nulls before paging starts.
     */
    val apiClient: Flow<ShopScriptApiClient?> =
        ShoppingCartApiClientFlow(ShoppingCartClientLoadedFlow(installationModuleState.isLoaded))
    val db: IxlavanDatabase by inject(IxlavanDatabase::class.java)
    val context: Context by inject(Context::class.java)
    val posRepo: PosRepository by inject(PosRepository::class.java)

    /**
     * Starts as null, so setCoupon and setDiscount skip saving through cashPref?. until the
     * preferences have loaded.
     */
    val cashPref: StateFlow<CashRegPreferences?> =
        ShoppingCartPreferencesFlow(ShoppingCartPreferencesLoadedFlow(installationModuleState.isLoaded))
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds only the latest event; the stock-limit snackbar in onIncrese is delivered through it.
     */
    val viewModelEvent = MutableStateFlow<PresentationEvent?>(null)

    /** The cart's rows, each with its services; the first, last or only row gets its view type. */
    val cartFlow: Flow<List<CartItemJoint>> = ShoppingCartItemsFlow(
        ShoppingCartItemsLoadedFlow(installationModuleState.isLoaded)
            .transformLatest { ShoppingCartCartItemsTransform(this@ShoppingCartViewModel)(this, it) }
            .onEach { assignViewTypes(it) }
    )

    /**
     * transformLatest cancels the running transform whenever isLoaded emits again. The map stays
     * empty until then, and createOrder returns null while it is empty.
     */
    val totals: StateFlow<Map<CartTotal, List<CartServicePrice>>> =
        ShoppingCartTotalsLoadedFlow(installationModuleState.isLoaded)
            .transformLatest { ShoppingCartCartTotalsTransform(this@ShoppingCartViewModel)(this, it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    // (sum in the selected currency, number of positions)
    val subtotal: StateFlow<Pair<Double, Int>> = ShoppingCartSubtotalFlow(
        combine(totals, CurrencyController.selectedCurrency.filterNotNull()) { map, currency -> SubtotalCombiner()(map, currency) }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, 0.0 to 0)

    val subtotalStr = ShoppingCartSubtotalStringFlow(subtotal).stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val customer = MutableStateFlow<Customer?>(null)
    val getPaymentsInProgress = MutableStateFlow(true)
    val coupon = MutableStateFlow<Coupon?>(null)

    /**
     * The placeholder text is read from the injected context during construction.
     */
    val couponStr = CouponCodeFlow(coupon, this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, context.getString(R.string.coupon_name))

    @JvmField val couponAutoCompleteText = MutableStateFlow("")
    @JvmField val couponError = MutableStateFlow<String?>(null)
    @JvmField val isCouponSelected = MutableStateFlow(false)

    /**
     * Captures the selected currency once at construction, and it may be null at that point.
     */
    val discountCurrency = MutableStateFlow(CurrencyController.selectedCurrency.value)
    val discount = MutableStateFlow(0.0)

    // A coupon gives its own discount (a percentage of the subtotal or an amount in its
    // currency); without one the manual discount is applied.
    val discountComputed: StateFlow<Double> = combine(
        combine(discount, subtotal) { d, s -> DiscountComputedPassThrough()(d, s) },
        coupon
    ) { d, c -> DiscountComputedCouponValue(this)(d, c) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    val discountStr = SubtotalStringFlow(
        combine(discountComputed, CurrencyController.selectedCurrency) { d, c -> DiscountStrPassThrough()(d, c) }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, "0")
    val tax = MutableStateFlow(0.0)

    val taxStr = TaxStringFlow(
        combine(tax, CurrencyController.selectedCurrency.filterNotNull()) { t, c -> TaxStrCombiner()(t, c) }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, "0")

    /**
     * Recomputed whenever subtotal, discountComputed or tax emits: subtotal is merged with the
     * discount first, then tax is folded in.
     */
    val total: StateFlow<Double> = combine(
        combine(subtotal, discountComputed) { s, d -> TotalCombiner()(s, d) }, tax
    ) { a, t -> TotalSumCombiner()(a, t) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)
    val totalStr = TotalStringFlow(
        combine(total, CurrencyController.selectedCurrency.filterNotNull()) { t, c -> totalStrCombiner(t, c) }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, "0.0")

    val order = MutableStateFlow<Order?>(null)
    /**
     * Shows "-" until an order is set.
     */
    val orderId = ShoppingCartOrderIdFlow(order)
        .stateIn(viewModelScope, SharingStarted.Eagerly, "-")

    /**
     * Restarts paging for each new non-null client. cachedIn keeps the loaded pages for as long as
     * viewModelScope lives.
     */
    val customerPagerFlow = apiClient
        .filterNotNull()
        .transformLatest { ShoppingCartCustomerPagingTransform(this@ShoppingCartViewModel)(this, it) }
        .cachedIn(viewModelScope)

    var customerPagingSource: CustomerPagingSource? = null
    var query: String? = null
    val selectedPaymentType = MutableStateFlow<PaymentTypeDTO?>(null)
    val paymentDateTime = MutableStateFlow<String?>(null)

    /**
     * Example: quantity 3, step 1, minimum 2 gives 2, which is kept; quantity 2 gives 1, which is
     * below the minimum, so the new quantity is 0.0.
     */
    fun onDecrease(item: CartItemJoint) {
        val count = CurrencyController.roundQuantity(item.quantity - item.adjustmentStep)
        val newQuantity = when {
            count < item.orderCountMin -> 0.0
            else -> count
        }
        viewModelScope.launch(dispatcherIO) {
            // Only the storage write leaves the calling thread; the rounding above has already
            // happened.
            onDecrease(item, newQuantity)
        }
    }

    /**
     * A null stock count is treated as unlimited. Example: quantity 0, step 0.5, minimum 2 gives
     * max(0.5, 2) = 2; with stock 1.5, 2 > 1.5, so a snackbar is shown instead of saving.
     */
    fun onIncrese(item: CartItemJoint) {
        val count = item.count ?: Double.MAX_VALUE
        val newCount = CurrencyController.roundQuantity(
            max(item.quantity + item.adjustmentStep, item.orderCountMin)
        )

        if (newCount <= count) {
            viewModelScope.launch(dispatcherIO) {
                onIncrese(item, newCount)
            }
        } else {
            viewModelEvent.value = PresentationEvent.ShowSnackbar(
                msg = context.resources.getString(
                    R.string.cash_cart_stock_error,
                    "${CurrencyController.quantityToString(count)} ${item.stockUnitName}",
                    "$newCount ${item.stockUnitName}"
                )
            )
        }
    }

    /**
     * Saves the typed text before checking it. Matching is case-insensitive under Locale.ROOT.
     * Blank text clears the coupon and returns true. An unknown code, or any text while coupons is
     * still null, returns false and leaves the current coupon in place.
     */
    fun setCoupon(): Boolean {
        cashPref.value?.setCoupon(couponAutoCompleteText.value)
        val coupon = when {
            couponAutoCompleteText.value.isBlank() -> null
            else -> coupons?.find { ca ->
                couponAutoCompleteText.value.uppercase(Locale.ROOT) ==
                    ca.code.uppercase(Locale.ROOT)
            }
        }
        if (couponAutoCompleteText.value.isNotBlank() && coupon == null) return false
        this.coupon.value = coupon
        return true
    }

    /**
     * Clears any coupon so that the manual discount applies. A percentage is turned into an amount
     * from the subtotal at this moment. For example, a subtotal of 200 at 15 percent stores 30
     * after currency rounding. Later cart changes do not rescale it.
     */
    fun setDiscount(value: Double, isPercent: Boolean) {
        coupon.value = null
        couponAutoCompleteText.value = ""
        cashPref.value?.setCoupon(couponAutoCompleteText.value)
        this.discount.value = if (isPercent) {
            CurrencyController.roundWithCurrency(subtotal.value.first * value / 100)
        } else {
            value
        }
        cashPref.value?.setDiscount(discount.value)
    }

    /**
     * Null until filled elsewhere; setCoupon then finds no match for any non-blank code.
     */
    var coupons: List<Coupon>? = null

    val softPosState = MutableStateFlow(0)
    val softPosMessage = MutableStateFlow("")
    val paymentUseCase: PaymentUseCase by inject(PaymentUseCase::class.java)
    val gson: Gson by inject(Gson::class.java)

    var paymentWaitingScope: CoroutineScope? = null
    var localPaymentJob: Job? = null

    /**
     * Returns the new order id, or null when the cart totals are empty, no currency is selected,
     * or any request fails. addSale is tried first; only if it fails is an empty invoice created
     * with addInvoice and the items saved to it with saveOrder.
     */
    suspend fun createOrder(view: View): Int? {
        // The return inside ifEmpty leaves createOrder itself, because ifEmpty is inline.
        totals.value.ifEmpty { return null }
        CurrencyController.selectedCurrency.value ?: return null
        // This takes a single snapshot of the cart, and prices are converted to the selected
        // currency.
        val toSave = cartFlow.first().map {
            // Each item's services become OrderService pairs of variant id and service id.
            OrderItemToSave(
                it.skuId,
                it.quantity,
                CurrencyController.toSelectedCurrency(it.primaryPrice),
                it.productId,
                it.services.map { OrderService(it.serviceVariantId, it.serviceId) }
            )
        }

        // Each request runs on dispatcherIO, and the method resumes on the caller's context
        // afterwards. That is why failOrder can build a dialog directly.
        val orderSaleResponse = withContext(dispatcherIO) {
            addSaleResponse(this@ShoppingCartViewModel, toSave)
        }

        return when {
            orderSaleResponse != null && orderSaleResponse.isSuccess -> orderSaleResponse.success.id
            else -> {
                val addOrderResponse = withContext(dispatcherIO) {
                    addInvoiceResponse(this@ShoppingCartViewModel)
                }
                when {
                    // The invoice's own id is returned only after saveOrder succeeds too.
                    addOrderResponse != null && addOrderResponse.isSuccess -> {
                        val order = addOrderResponse.success
                        val saveResponse = withContext(dispatcherIO) {
                            saveOrderResponse(this@ShoppingCartViewModel, order, toSave)
                        }
                        when {
                            saveResponse != null && saveResponse.isSuccess -> order.id
                            else -> failOrder(view, saveResponse)

                        }
                    }
                    else -> failOrder(view, addOrderResponse)
                }
            }
        }
    }

    /**
     * Shows a dialog and records a non-fatal error only for a non-null failed response. A null
     * response just yields null. In both cases the result is null, so createOrder returns null.
     */
    private fun failOrder(view: View, addOrderResponse: Response<*>?) =
        if (addOrderResponse != null && addOrderResponse.isFailure) {
            val exception = addOrderResponse.failureCause
            val msg = exception.message ?: "Error adding order"
            MaterialAlertDialogBuilder(view.context)
                .setMessage(msg)
                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .show()
            recordNonFatalException(msg, exception, "installation", null)
            null
        } else {
            null
        }

    /**
     * The no-argument form used by Factory, with writes defaulting to Dispatchers.IO.
     */
    constructor() : this(Dispatchers.IO)

    /**
     * Restores the saved coupon and discount, then follows currency changes.
     */
    init {
        // Kotlin runs initializers in the order they are written. Every flow declared above
        // therefore already exists when loadCartState starts.
        viewModelScope.launch {
            loadCartState(this@ShoppingCartViewModel)
        }
    }

    /**
     * Suspends until CouponsLoader finishes.
     */
    suspend fun getCoupons(): List<Coupon> = CouponsLoader(this)()

    fun clearShoppingCart() {
        // Runs in viewModelScope, so clearing stops if the view model is cleared first.
        viewModelScope.launch { onClearCart() }
    }

    /**
     * Same as clearShoppingCart.
     */
    fun clear() = clearShoppingCart()

    suspend fun loadOrderFailure(msg: String) {
        // Suspends while LoadOrderErrorDialog runs with this view model and the message.
        LoadOrderErrorDialog(this, msg)()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Exact class equality is required, so a subclass or any other class makes it throw
            // IllegalArgumentException.
            if (modelClass != ShoppingCartViewModel::class.java) {
                throw IllegalArgumentException()
            }
            @Suppress("UNCHECKED_CAST")
            return ShoppingCartViewModel() as T
        }
    }
}
