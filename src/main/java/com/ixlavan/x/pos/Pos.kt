package com.ixlavan.x.pos

import android.content.Context
import androidx.activity.result.ActivityResultCaller

/**
 * Интерфейс POS-терминала для СБП, систем эквайринга и банковского ПО управления терминалом
 */

interface Pos {

    val id: String
    val suitablePaymentMethods: List<PaymentMethod>
    val displayName: String

    var isActive: Boolean
    fun isPackageAvailable(): Boolean
    fun init(activityResultCaller: ActivityResultCaller)

    /**
     * Обычный платеж
     */
    suspend fun payment(context: Context, payment: PosPayment): PosResult
    /**
     * Возврат оплаты
     */
    suspend fun refund(context: Context, payment: PosPayment): PosResult

    var settings: PosSettings?

    /**
     * The empty companion lets extension members be declared on Pos.Companion.
     */
    companion object
}
