/*
 * Runs card, QR and receipt payments and refunds for shop orders through a POS terminal, then
 * reports each outcome to the shop backend. Orders arrive as Gson maps holding strings, and
 * payment and refund parse total, id, items and contact from them, call the Pos, and on success
 * mark the order and store the terminal's result bundle through the API client. Every backend call
 * waits on the apiClient flow, so it suspends until the installation module reports loaded and a
 * client resolves. Progress and results go to caller-supplied state and message flows, using the
 * companion codes.
 */
package com.ixlavan.shopscript.spa

import android.content.Context
import com.google.gson.internal.LinkedTreeMap
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos
import com.ixlavan.x.pos.PosInfo
import com.ixlavan.x.pos.PosPayment
import com.ixlavan.x.pos.PosPaymentItem
import com.ixlavan.x.pos.PosRepository
import com.ixlavan.x.pos.PosResult
import kotlin.math.round
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.koin.core.error.NoBeanDefFoundException
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class PaymentUseCase {
    /**
     * payOrder, refund and savePaymentDetails switch to this dispatcher for their backend calls.
     */
    val dispatcherIO: CoroutineDispatcher = Dispatchers.IO

    /**
     * Injected lazily by Koin; its isLoaded flow is what gates apiClient.
     */
    private val installationModuleState: InstallationModuleState by inject(InstallationModuleState::class.java)

    // Provides the API client once the installation module is loaded; null if no client is registered
    private val apiClient: Flow<ShopScriptApiClient?> = installationModuleState
        .isLoaded
        .filter { it }
        .map {
            // Callers read this through filterNotNull().first(), so a null here does not fail
            // them; they keep waiting for a later true emission that resolves a client.
            try {
                get(ShopScriptApiClient::class.java)
            } catch (e: NoBeanDefFoundException) {
                null
            }
        }

    /**
     * Used only by refund, to find the terminal again from the pos_id stored in the order params.
     */
    private val posRepo: PosRepository by inject(PosRepository::class.java)

    /**
     * Waits for the first non-null client, sends the "pay" action for the order and returns
     * whether the backend reported success.
     */
    suspend fun payOrder(orderId: Int): Boolean {
        return withContext(dispatcherIO) {
            apiClient.filterNotNull().first().orderAction(orderId, "pay").isSuccess()
        }
    }

    suspend fun payment(
        context: Context,
        pos: Pos,
        method: PaymentMethod,
        order: LinkedTreeMap<String, Any?>,
        stateFlow: MutableStateFlow<Int>,
        messageFlow: MutableStateFlow<String>
    ) {
        // A missing, non-string or unparseable "total" becomes 0f, which the guard below treats as
        // nothing to pay; for example "12.50" gives 12.5f and "abc" gives 0f.
        val total: Float = try {
            (order["total"] as? String)?.toFloat() ?: 0f
        } catch (e: NumberFormatException) {
            0f
        }
        // The id must be a numeric string; a value Gson parsed as a number fails the as? String
        // cast and becomes null.
        val orderId: Int? = try {
            (order["id"] as? String)?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
        // Invalid orders return before stateFlow is touched, so the caller sees no state change at
        // all.
        if (total <= 0f || orderId == null) return
        val orderItems = order["items"] as? List<LinkedTreeMap<String, Any>>
        val orderContact = order["contact"] as? LinkedTreeMap<String, Any>
        // Uses the first email entry, otherwise the "value" of the first phone entry with a "+"
        // prefix ("15550100" becomes "+15550100"); a first email that is not a String ends as
        // null.
        val orderEmail = orderContact?.let {
            (it["email"] as? ArrayList<*>)?.firstOrNull()
                ?: ((it["phone"] as? ArrayList<*>)?.firstOrNull() as? LinkedTreeMap<String, Any>)?.get("value")?.let { "+$it" }
        } as? String

        // PROCESSING is set before the package check, so a missing terminal app moves the state
        // from PROCESSING to PAYMENT_ERROR.
        stateFlow.value = PROCESSING

        if (!pos.isPackageAvailable()) {
            messageFlow.value = "Error: ${pos.displayName} not installed"
            stateFlow.value = PAYMENT_ERROR
            return
        }

        // Each item takes sku_id or its list index as a string, name or a fixed fallback, price
        // rounded to 2 decimals and quantity to 3; unparseable numbers become 0f. For example
        // price "19.999" gives round(1999.9) / 100 = 20.0 and quantity "2.0004" gives 2.0.
        val itemsPayment = orderItems?.mapIndexed { index, item -> PosPaymentItem(
            (item["sku_id"] as? String) ?: "$index",
            (item["name"] as? String) ?: "Товар",
            try {
                (item["price"] as? String)?.let { value -> (round(value.toFloat() * 100) / 100f) } ?: 0f
            } catch (e: NumberFormatException) {
                0f
            },
            try {
                (item["quantity"] as? String)?.let { value -> (round(value.toFloat() * 1000) / 1000f) } ?: 0f
            } catch (e: NumberFormatException) {
                0f
            }
        ) } ?: emptyList()

        when (val result: PosResult =
            pos.payment(
                context,
                PosPayment(
                    total,
                    method,
                    buyerEmailOrPhone = orderEmail,
                    items = itemsPayment
                )
            )
        ) {
            is PosResult.SuccessCard -> {
                // payOrder runs first and && short-circuits, so details are not saved when marking
                // the order paid fails; that failure, a failed save, or a null bundle all give
                // PAYMENT_ERROR_PARTIAL, because the terminal already reported success.
                if (payOrder(orderId) && savePaymentDetails(orderId, result.bundle)) {
                    messageFlow.value = "Successful payment via NFC.\nAmount: $total\nRRN: ${result.rrn}"
                    stateFlow.value = PAYMENT_SUCCESS
                } else {
                    messageFlow.value = "Payment is successful, but order status update failed"
                    stateFlow.value = PAYMENT_ERROR_PARTIAL
                }
            }
            is PosResult.SuccessQr -> {
                if (payOrder(orderId) && savePaymentDetails(orderId, result.bundle)) {
                    messageFlow.value = "Successful payment via QR.\nAmount: $total\nPaymentId : ${result.paymentId}"
                    stateFlow.value = PAYMENT_SUCCESS
                } else {
                    messageFlow.value = "Payment is successful, but order status update failed"
                    stateFlow.value = PAYMENT_ERROR_PARTIAL
                }
            }
            is PosResult.SuccessCheck -> {
                if (payOrder(orderId) && savePaymentDetails(orderId, result.bundle)) {
                    messageFlow.value = "Successful receipt printing.\nNumber: ${result.checkNumber}\nTimestamp : ${result.checkTimestamp}"
                    stateFlow.value = PAYMENT_SUCCESS
                } else {
                    messageFlow.value = "Payment is successful, but order status update failed"
                    stateFlow.value = PAYMENT_ERROR_PARTIAL
                }
            }
            is PosResult.ErrorExtended -> {
                messageFlow.value = "Payment failed.\nError: ${result.message}\nType: ${result.type?.name}\nCause: ${result.cause}"
                stateFlow.value = PAYMENT_ERROR
            }
            is PosResult.Error -> {
                messageFlow.value = "Payment failed.\nError: ${result.e}"
                stateFlow.value = PAYMENT_ERROR
            }
            else -> {
                // Result types not matched above, such as refund results, end here as a plain
                // error.
                messageFlow.value = "Unknown error."
                stateFlow.value = PAYMENT_ERROR
            }
        }
    }

    /**
     * Takes no Pos or method; the terminal and the original transaction data are recovered from
     * the params that savePaymentDetails stored on the order.
     */
    suspend fun refund(
        context: Context,
        order: LinkedTreeMap<String, Any?>,
        stateFlow: MutableStateFlow<Int>,
        messageFlow: MutableStateFlow<String>
    ) {
        val total: Float = try {
            (order["total"] as? String)?.toFloat() ?: 0f
        } catch (e: NumberFormatException) {
            0f
        }
        val orderId: Int? = try {
            (order["id"] as? String)?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
        // A pos_id that matches no entry in implementedPosMap gives a null pos, and the guard
        // below returns.
        val orderParams = order["params"] as? LinkedTreeMap<String, Any>
        val posId = orderParams?.get("pos_id") as String?
        val pos = posId?.let { posRepo.implementedPosMap[posId] }
        // Keeps params whose key starts with "pos_" in any case and strips those 4 characters,
        // undoing the prefix savePaymentDetails adds; "pos_rrn" becomes "rrn", and pos_id itself
        // becomes "id".
        val paymentBundle = orderParams
            ?.filterKeys { key -> key.startsWith("pos_", true) }
            ?.mapKeys { (key, _) -> key.substring(4) }

        // paymentBundle is null only when params are missing or not a map; an empty bundle still
        // passes this guard.
        if (total <= 0f || orderId == null || pos == null || paymentBundle == null) return
        val orderItems = order["items"] as? List<LinkedTreeMap<String, Any>>
        val orderContact = order["contact"] as? LinkedTreeMap<String, Any>
        // Unlike payment, the phone value gets no "+" prefix, and a missing contact gives ""
        // instead of null.
        val orderEmail = orderContact?.let {
            (it["email"] as? ArrayList<*>)?.firstOrNull()
                ?: ((it["phone"] as? ArrayList<*>)?.firstOrNull() as? LinkedTreeMap<String, Any>)?.get("value")
        } as? String ?: ""

        stateFlow.value = PROCESSING

        if (!pos.isPackageAvailable()) {
            messageFlow.value = "Error: ${pos.displayName} not installed"
            stateFlow.value = PAYMENT_ERROR
            return
        }

        // The recovered bundle is passed as paymentInfo in place of a payment method.
        val paymentData = PosInfo.Bundle(paymentBundle)
        val itemsPayment = orderItems?.mapIndexed { index, item -> PosPaymentItem(
            (item["sku_id"] as? String) ?: "$index",
            (item["name"] as? String) ?: "Товар",
            try {
                (item["price"] as? String)?.let { value -> (round(value.toFloat() * 100) / 100f) } ?: 0f
            } catch (e: NumberFormatException) {
                0f
            },
            try {
                (item["quantity"] as? String)?.let { value -> (round(value.toFloat() * 1000) / 1000f) } ?: 0f
            } catch (e: NumberFormatException) {
                0f
            }
        ) } ?: emptyList()

        when (val result: PosResult =
            pos.refund(
                context,
                PosPayment(
                    total,
                    paymentInfo = paymentData,
                    buyerEmailOrPhone = orderEmail,
                    items = itemsPayment
                )
            )
        ) {
            is PosResult.SuccessRefund -> {
                // A plain SuccessRefund only sends the "refund" action; no details are saved.
                val isRefunded = withContext(dispatcherIO) {
                    apiClient.filterNotNull().first().orderAction(orderId, "refund").isSuccess()
                }
                if (isRefunded) {
                    messageFlow.value = "Successful refund."
                    stateFlow.value = PAYMENT_SUCCESS
                } else {
                    messageFlow.value = "Refund is successful, but order status update failed"
                    stateFlow.value = PAYMENT_ERROR_PARTIAL
                }
            }
            is PosResult.SuccessRefundCheck -> {
                val isRefunded = withContext(dispatcherIO) {
                    apiClient.filterNotNull().first().orderAction(orderId, "refund").isSuccess()
                }
                // The refund action runs first and && short-circuits, so the receipt bundle is
                // saved only after the order was marked refunded; a null bundle also makes this
                // branch report PAYMENT_ERROR_PARTIAL.
                if (isRefunded && savePaymentDetails(orderId, result.bundle)) {
                    messageFlow.value = "Successful refund.\nNumber: ${result.checkNumber}\nTimestamp : ${result.checkTimestamp}"
                    stateFlow.value = PAYMENT_SUCCESS
                } else {
                    messageFlow.value = "Refund is successful, but order status update failed"
                    stateFlow.value = PAYMENT_ERROR_PARTIAL
                }
            }
            is PosResult.ErrorExtended -> {
                messageFlow.value = "Refund failed.\nError: ${result.message}\nType: ${result.type?.name}\nCause: ${result.cause}"
                stateFlow.value = PAYMENT_ERROR
            }
            is PosResult.Error -> {
                messageFlow.value = "Refund failed.\nError: ${result.e}"
                stateFlow.value = PAYMENT_ERROR
            }
            else -> {
                messageFlow.value = "Unknown error."
                stateFlow.value = PAYMENT_ERROR
            }
        }
    }

    /**
     * Prefixes every key with "pos_" through string interpolation ("rrn" becomes "pos_rrn"), which
     * is the form refund later filters and strips. A null bundle returns false without contacting
     * the backend.
     */
    suspend fun savePaymentDetails(orderId: Int, bundle: Map<*, *>?): Boolean {
        if (bundle != null) return withContext(dispatcherIO) {
            val params = bundle.mapKeys { (key, _) -> "pos_$key" }
            apiClient.filterNotNull().first().saveOrder( orderId, params = params ).isSuccess()
        }
        return false
    }

    /**
     * Codes written to the caller's stateFlow; PAYMENT_ERROR_PARTIAL means the terminal succeeded
     * but the backend update did not.
     */
    companion object {
        const val PROCESSING = 1
        const val PAYMENT_SUCCESS = 2
        const val PAYMENT_ERROR = 3
        const val PAYMENT_ERROR_PARTIAL = 4
    }
}
