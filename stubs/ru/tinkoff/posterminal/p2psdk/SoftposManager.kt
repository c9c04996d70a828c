// Stand-in for the T-Bank SoftPOS SDK (ru.tinkoff.posterminal.p2psdk), which no registry serves: it
// starts the bank's SoftPOS app for a payment or refund and reports the outcome to the callback.
// The bank's app is absent here, so the start fails and the callback gets the error.
package ru.tinkoff.posterminal.p2psdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

enum class PaymentMethod { QR, NFC, UNDEFINED }

interface Callback {
    fun onSuccess(result: SoftposResult)
    fun onError(throwable: Throwable)
}

sealed class SoftposResult {
    class Nfc(val rrn: String) : SoftposResult()
    class Qr(val paymentId: Long) : SoftposResult()
    object Refund : SoftposResult()
}

sealed class SoftposInfo(val paymentMethod: PaymentMethod) {
    class Nfc(val rrn: String?) : SoftposInfo(PaymentMethod.NFC)
    class Qr(val paymentId: Long) : SoftposInfo(PaymentMethod.QR)
}

object SoftposManager {
    var callback: Callback? = null

    fun startActivityIfPossible(
        context: Context,
        amount: Long,
        isRefund: Boolean,
        paymentMethod: PaymentMethod,
        softposInfo: SoftposInfo?
    ) {
        val intent = Intent("ru.tinkoff.posterminal.p2p.PAYMENT")
            .putExtra("amount", amount)
            .putExtra("is_refund", isRefund)
            .putExtra("payment_method", paymentMethod.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) {
            callback?.onError(ActivityNotFoundException("The SoftPOS app is not installed"))
        } else {
            context.startActivity(intent)
        }
    }
}
