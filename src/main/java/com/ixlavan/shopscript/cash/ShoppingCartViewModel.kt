package com.ixlavan.shopscript.cash

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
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
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import java.util.Locale
import kotlin.math.max

class ShoppingCartViewModel(
    val dispatcherIO: CoroutineDispatcher
) : ViewModel() {

    val installationModuleState: InstallationModuleState by inject(InstallationModuleState::class.java)
    val installationsController: InstallationsController by inject(InstallationsController::class.java)
    val connectivityController: ConnectivityController by inject(ConnectivityController::class.java)
    val currencyController: CurrencyController by inject(CurrencyController::class.java)
    val apiClient = installationModuleState.isLoaded
        .filter { it != null }
        .map { it!!.apiClient }
    val db: IxlavanDatabase by inject(IxlavanDatabase::class.java)
    val context: Context by inject(Context::class.java)
    val posRepo: PosRepository by inject(PosRepository::class.java)

    /**
     * This is null until an installation is loaded, so calls on it through ?. are skipped before
     * then.
     */
    val cashPref = installationModuleState.isLoaded
        .filter { it != null }
        .map { CashRegPreferences(it!!.account.id, it.installation.id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val viewModelEvent = MutableStateFlow<PresentationEvent?>(null)
    val cartFlow = installationModuleState.isLoaded
        .filter { it != null }
        .flatMapLatest { db.cart().getCartItemsExt(it!!.account.id, it.installation.id) }
        .onEach { items -> Log.d("ShoppingCartViewModel", "Cart items: ${items.size}") }
        .map { items -> items.filter { it.quantity > 0.0 } }

    val totals = installationModuleState.isLoaded
        .filter { it != null }
        .flatMapLatest { installationState ->
            db.cart().observeTotals(installationState!!.account.id, installationState.installation.id)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    // (sum in the selected currency, number of positions)
    val subtotal = combine(totals, CurrencyController.selectedCurrency) { totals, _ ->
        totals.values.sumOf { CurrencyController.toSelectedCurrency(it) } to totals.size
    }
        .map { (sum, count) -> CurrencyController.roundWithCurrency(sum) to count }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0 to 0)

    val subtotalStr = subtotal.map { it.first.toString() }.stateIn(viewModelScope, SharingStarted.Eagerly, "0.0")
    val customer = MutableStateFlow<Customer?>(null)
    val getPaymentsInProgress = MutableStateFlow(true)
    val coupon = MutableStateFlow<Coupon?>(null)

    val couponStr = coupon
        .map { it?.code ?: context.getString(R.string.cash_cart_coupon) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, context.getString(R.string.cash_cart_coupon))

    val couponAutoCompleteText = MutableStateFlow("")
    val couponError = MutableStateFlow<String?>(null)
    val isCouponSelected = MutableStateFlow(false)

    val discountCurrency = MutableStateFlow(CurrencyController.selectedCurrency.value)
    val discount = MutableStateFlow(0.0)

    // A manual discount wins; otherwise the coupon percentage of the subtotal is applied
    val discountComputed = combine(
        combine(discount, subtotal) { d, _ -> d },
        coupon
    ) { a, b ->
        if (a != 0.0) a else subtotal.value.first * (b?.value?.toDouble() ?: 0.0) / 100.0
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    val discountStr = discountComputed
        .combine(CurrencyController.selectedCurrency) { a, b -> a to b }
        .map { (a, b) -> CurrencyController.format(a, b) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "0")
    val tax = MutableStateFlow(0.0)

    val taxStr = tax.combine(CurrencyController.selectedCurrency) { a, b -> a to b }
        .map { (a, b) -> CurrencyController.format(a, b) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "0")

    /**
     * Total is subtotal minus discount plus tax, with no clamping. A subtotal of 200, discount 30
     * and tax 0 give 170, and a discount above the subtotal gives a negative total.
     */
    val total = combine(subtotal, discountComputed) { a, b -> a.first - b }
        .combine(tax) { a, b -> a + b }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)
    val totalStr = total
        .combine(CurrencyController.selectedCurrency) { a, b -> a to b }
        .map { (a, b) -> CurrencyController.format(a, b) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "0.0")

    val order = MutableStateFlow<Order?>(null)
    val orderId = order
        .map { it?.id?.toString() ?: "-" }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "-")

    /**
     * A new Pager is built for each API client. The factory keeps the most recently created source
     * in customerPagingSource.
     */
    val customerPagerFlow = apiClient
        .filterNotNull()
        .flatMapLatest { client ->
            Pager(
                PagingConfig(
                    pageSize = 10,
                    maxSize = 100,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = {
                    CustomerPagingSource(client).also { customerPagingSource = it }
                }
            ).flow
        }
        .cachedIn(viewModelScope)

    var customerPagingSource: CustomerPagingSource? = null
    var query: String? = null
    val selectedPaymentType = MutableStateFlow<PaymentType?>(null)
    val paymentDateTime = MutableStateFlow<DateTime?>(null)

    /**
     * Stepping below orderCountMin drops the quantity to 0, and cartFlow then hides the item. With
     * quantity 1, step 0.5 and minimum 1, the result 0.5 is under the minimum, so the new quantity
     * is 0.
     */
    fun onDecrease(item: CartItemJoint) {
        val count = CurrencyController.roundQuantity(item.quantity - item.adjustmentStep)
        val newQuantity = when {
            count < item.orderCountMin -> 0.0
            else -> count
        }
        viewModelScope.launch(dispatcherIO) {
            posRepo.changeCartItemQuantity(item, newQuantity)
        }
    }

    /**
     * A null count means no stock limit. Taking the max with orderCountMin makes the first step
     * from 0 jump straight to the minimum: with step 1 and minimum 3 the new count is 3.
     */
    fun onIncrese(item: CartItemJoint) {
        val count = item.count ?: Double.MAX_VALUE
        val newCount = CurrencyController.roundQuantity(
            max(item.quantity + item.adjustmentStep, item.orderCountMin)
        )

        if (newCount <= count) {
            viewModelScope.launch(dispatcherIO) {
                posRepo.changeCartItemQuantity(item, newCount)
            }
        } else {
            viewModelEvent.value = PresentationEvent.ShowSnackbar(
                message = context.resources.getString(
                    R.string.cash_cart_stock_error,
                    "${CurrencyController.quantityToString(count)} ${item.stockUnitName}",
                    "$newCount ${item.stockUnitName}"
                )
            )
        }
    }

    /**
     * The typed text is saved to preferences before it is checked, so unmatched text is stored
     * too. Matching ignores case. Blank text clears the coupon and returns true. Until coupons
     * have loaded, any non-blank text fails, and on failure the previous coupon is kept.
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
     * The coupon is cleared so that this manual discount drives discountComputed. A percent is
     * turned into an amount once, from the current subtotal, so 10% of 200 stores 20 and it does
     * not rescale if the cart changes later.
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

    var coupons: List<Coupon>? = null

    val softPosState = MutableStateFlow(0)
    val softPosMessage = MutableStateFlow("")
    val paymentUseCase: PaymentUseCase by inject(PaymentUseCase::class.java)
    val gson: Gson by inject(Gson::class.java)

    var paymentWaitingScope: CoroutineScope? = null
    var localPaymentJob: Job? = null

    /**
     * Returns the new order id, or null when the cart totals are empty, no currency is selected,
     * or any request fails. addSale is tried first; only if it fails is an order created with
     * addOrder and the items added to it with addToCart.
     */
    suspend fun createOrder(view: View): Int? {
        // The return inside ifEmpty leaves createOrder itself, not just the lambda.
        totals.value.ifEmpty { return null }
        CurrencyController.selectedCurrency.value ?: return null
        // This takes a single snapshot of the cart, so zero-quantity rows are already filtered
        // out, and prices are converted to the selected currency.
        val toSave = cartFlow.first().map {
            OrderItemToSave(
                it.skuId,
                it.quantity,
                CurrencyController.toSelectedCurrency(it.primaryPrice),
                it.productId,
                it.services.map { OrderService(it.serviceVariantId, it.serviceId) }
            )
        }

        val orderSaleResponse = withContext(dispatcherIO) {
            posRepo.addSale(toSave)
        }

        return when {
            orderSaleResponse != null && orderSaleResponse.isSuccess -> orderSaleResponse.success.id
            else -> {
                val addOrderResponse = withContext(dispatcherIO) {
                    posRepo.addOrder()
                }
                when {
                    addOrderResponse != null && addOrderResponse.isSuccess -> {
                        val order = addOrderResponse.success
                        val addToCartResponse = withContext(dispatcherIO) {
                            posRepo.addToCart(order.id, toSave)
                        }
                        when {
                            addToCartResponse != null && addToCartResponse.isSuccess -> order.id
                            else -> failOrder(view, addToCartResponse)

                        }
                    }
                    else -> failOrder(view, addOrderResponse)
                }
            }
        }
    }

    /**
     * A dialog is shown and the error recorded only for a failed response. A null or non-failure
     * response is ignored without a message. The result is always null.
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
     * The no-argument constructor is the one Factory uses, with IO as the dispatcher.
     */
    constructor() : this(Dispatchers.IO)

    /**
     * Coupons load asynchronously, so setCoupon rejects codes until this finishes.
     */
    init {
        viewModelScope.launch {
            installationsController.installationsUpdate()
        }

        viewModelScope.launch(dispatcherIO) {
            coupons = posRepo.getCoupons()
        }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass != ShoppingCartViewModel::class.java) {
                throw IllegalArgumentException()
            }
            @Suppress("UNCHECKED_CAST")
            return ShoppingCartViewModel() as T
        }
    }
}
