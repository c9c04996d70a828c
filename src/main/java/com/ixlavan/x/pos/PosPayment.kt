/*
 * Describes one terminal payment: the total sum, payment method, optional bundle info, line items
 * and buyer contact for the receipt.
 */
package com.ixlavan.x.pos

class PosPayment(val sumTotal: Float, val paymentMethod: PaymentMethod = PaymentMethod.UNDEFINED,
                 val paymentInfo: PosInfo.Bundle? = null,
                 val items: List<PosPaymentItem> = emptyList(), val buyerEmailOrPhone: String? = null) {
    val printReceipt: Boolean = true
    val posSettings: PosSettings? = null
    val receiptMessage: String? = null

    companion object
}
