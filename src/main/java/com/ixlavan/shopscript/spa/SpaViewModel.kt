/*
 * Runs a POS payment or refund for the SPA screen in viewModelScope. Both delegate through
 * runPayment and runRefund to the injected PaymentUseCase, which reports progress into
 * softPosState and softPosMessage.
 */
package com.ixlavan.shopscript.spa

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.internal.LinkedTreeMap
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos
import com.ixlavan.x.pos.PosRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SpaViewModel : ViewModel() {
    /**
     * Holds only the most recently launched job. A new payment or refund overwrites the reference
     * and does not cancel the earlier job.
     */
    var job: Job? = null

    /**
     * Resolved lazily from Koin on first access, so a missing binding fails only when a payment or
     * refund runs.
     */
    internal val posRepo: PosRepository by KoinJavaComponent.inject(clazz = PosRepository::class.java)
    internal val paymentUseCase: PaymentUseCase by KoinJavaComponent.inject(clazz = PaymentUseCase::class.java)

    /**
     * Starts at 0 with an empty message until an operation writes to it.
     */
    val softPosState = MutableStateFlow<Int>(0)
    val softPosMessage = MutableStateFlow<String>("")

    /** The POS payment of an order; progress goes to softPosState and softPosMessage. */
    fun payment(context: Context, pos: Pos, method: PaymentMethod, orderMap: LinkedTreeMap<String, Any?>) {
        job = viewModelScope.launch { runPayment(context, pos, method, orderMap) }
    }

    fun refund(context: Context, orderMap: LinkedTreeMap<String, Any?>) {
        job = viewModelScope.launch { runRefund(context, orderMap) }
    }
}
