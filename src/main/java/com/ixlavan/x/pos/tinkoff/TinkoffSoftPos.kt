/*
 * Connects the app's POS abstraction to the Tinkoff SoftPOS SDK so that a sale or a refund can be
 * run on the phone. Each suspend operation converts sumTotal to a whole number of minor units and
 * installs a one-shot Callback on the shared SoftposManager. It then launches the SDK flow and
 * suspends until that callback resumes it with a PosResult. Payment results store the rrn or
 * payment_id under fixed keys, which refund later reads back from a PosInfo.Bundle to tell the SDK
 * which sale to reverse. The active flag is kept in the shared preferences supplied by
 * PosPreferences.
 */
package com.ixlavan.x.pos.tinkoff

import android.content.Context
import android.util.Log

import androidx.activity.result.ActivityResultCaller

import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos
import com.ixlavan.x.pos.PosInfo
import com.ixlavan.x.pos.PosPayment
import com.ixlavan.x.pos.PosPreferences
import com.ixlavan.x.pos.PosResult
import com.ixlavan.x.pos.PosSettings

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToLong

import ru.tinkoff.posterminal.p2psdk.Callback
import ru.tinkoff.posterminal.p2psdk.SoftposInfo
import ru.tinkoff.posterminal.p2psdk.SoftposManager
import ru.tinkoff.posterminal.p2psdk.SoftposResult

class TinkoffSoftPos(mContext: Context, private val mSettingsPref: PosPreferences) : Pos {

    override var settings: PosSettings? = null

    /**
     * Also used as the preferences key prefix, so the active flag is stored under
     * "TP2P_is_active".
     */
    override val id: String = ID

    override val displayName: String = "T-банк Pay To Phone"

    // Read once from the preferences; the setter persists and caches the new value
    override var isActive: Boolean = mSettingsPref.sharedPref.getBoolean("${ID}_is_active", false)
        set(isActive) {
            // apply() writes asynchronously, but the field is updated right away, so later reads
            // in this process see the new value before the write completes.
            val editor = mSettingsPref.sharedPref.edit()
            editor.putBoolean("${id}_is_active", isActive)
            editor.apply()
            field = isActive
        }

    //Always available
    override fun isPackageAvailable(): Boolean {
        return true
    }

    override fun init(resultCaller: ActivityResultCaller) {

    }

    /**
     * Only these two methods map to a concrete SDK method in payment, and any other value is sent
     * as UNDEFINED.
     */
    override val suitablePaymentMethods: List<PaymentMethod> =
        listOf(
            PaymentMethod.QR,
            PaymentMethod.CARD
        )

    /**
     * The amount is sumTotal scaled by 100 and rounded to the nearest unit, so 12.34 becomes 1234.
     */
    override suspend fun payment(context: Context, payment: PosPayment): PosResult =
        suspendCoroutine { continuation ->
            val amount = (payment.sumTotal * 100).roundToLong()
            // Every branch of both handlers resumes the continuation exactly once, because
            // suspendCoroutine throws if it is resumed a second time.
            val callback = object : Callback {
                override fun onSuccess(result: SoftposResult) {
                    Log.d("CASH", "payToPhone payment onSuccess: ${result}")
                    // Any SDK result other than Nfc or Qr, such as a Refund arriving here, becomes
                    // an Error rather than a success.
                    val r = when (result) {
                        is SoftposResult.Nfc -> {
                            val rrn = result.rrn
                            // The "id" and "rrn" keys match what refund looks for in a bundle, so
                            // this map is what lets a card sale be reversed later.
                            PosResult.SuccessCard(rrn, mapOf(Pair("id", id), Pair("rrn", rrn)))
                        }
                        is SoftposResult.Qr -> {
                            val paymentId = result.paymentId
                            // paymentId is stored as text, and refund parses it back with toLong,
                            // falling back to 0 if the text is not a number.
                            PosResult.SuccessQr(
                                paymentId,
                                mapOf(Pair("id", id), Pair("payment_id", paymentId.toString()))
                            )
                        }
                        else -> {
                            val throwable = Throwable("Wrong SoftposResult")
                            PosResult.Error(throwable)
                        }
                    }
                    continuation.resume(r)
                }

                override fun onError(throwable: Throwable) {
                    Log.e("CASH", "payToPhone payment onError", throwable)
                    val r = PosResult.Error(throwable)
                    continuation.resume(r)
                }
            }

            val paymentMethod = when (payment.paymentMethod) {
                PaymentMethod.QR -> ru.tinkoff.posterminal.p2psdk.PaymentMethod.QR
                PaymentMethod.CARD -> ru.tinkoff.posterminal.p2psdk.PaymentMethod.NFC
                else -> ru.tinkoff.posterminal.p2psdk.PaymentMethod.UNDEFINED
            }


            // The callback is assigned before the activity starts because the SDK reports through
            // this shared field. Each later payment or refund replaces it.
            SoftposManager.callback = callback
            SoftposManager.startActivityIfPossible(context, amount, false, paymentMethod, null)
        }

    override suspend fun refund(context: Context, payment: PosPayment): PosResult =
        suspendCoroutine { continuation ->
            val paymentInfo = payment.paymentInfo
            if (paymentInfo != null) {
                val amount = (payment.sumTotal * 100).roundToLong()
                val callback = object : Callback {
                    override fun onSuccess(result: SoftposResult) {
                        Log.d("CASH", "payToPhone refund onSuccess: ${result}")
                        val r = when (result) {
                            is SoftposResult.Refund -> {
                                PosResult.SuccessRefund
                            }
                            else -> {
                                val throwable = Throwable("Wrong SoftposResult")
                                PosResult.Error(throwable)
                            }
                        }
                        continuation.resume(r)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e("CASH", "payToPhone refund onError", throwable)
                        val r = PosResult.Error(throwable)
                        continuation.resume(r)
                    }
                }

                // Builds the SDK description of the sale to reverse. Its paymentMethod is also
                // passed as the method argument, so the two always agree.
                val softposInfo =
                    when (paymentInfo) {
                        is PosInfo.Qr -> {
                            SoftposInfo.Qr(0L)
                        }
                        is PosInfo.Card -> {
                            val rrn: String? = null
                            SoftposInfo.Nfc(rrn)
                        }
                        is PosInfo.Bundle -> {
                            // A stored rrn takes priority over payment_id. For example,
                            // {"rrn":"123"} gives Nfc("123") and {"payment_id":"42"} gives Qr(42).
                            // {"payment_id":"x4"} gives Qr(0) after the parse fails, and a bundle
                            // with neither key gives Qr(0).
                            fun getSoftposInfoFromBundle(): SoftposInfo {
                                val bundle = paymentInfo.bundle

                                //rrn for card
                                if (bundle["rrn"] != null) {
                                    val rrn = (bundle["rrn"] as String?) ?: ""
                                    return SoftposInfo.Nfc(rrn)
                                } else {
                                    //payment_id for QR
                                    if (bundle["payment_id"] != null) {
                                        val paymentId: Long = try {
                                            (bundle["payment_id"] as String?)?.toLong() ?: 0L
                                        } catch (e: NumberFormatException) {
                                            0L
                                        }
                                        return SoftposInfo.Qr(paymentId)
                                    } else {
                                        //undefined
                                        return SoftposInfo.Qr(0L)
                                    }
                                }
                            }

                            getSoftposInfoFromBundle()
                        }
                    }


                SoftposManager.callback = callback
                // This is the same call as in payment, except for the true flag and the
                // SoftposInfo argument, which payment leaves null.
                SoftposManager.startActivityIfPossible(
                    context,
                    amount,
                    true,
                    softposInfo.paymentMethod,
                    softposInfo
                )
            } else {
                // Without paymentInfo nothing is launched, and the coroutine resumes at once with
                // an Error, so the caller never waits on the SDK.
                Log.d("CASH", "payToPhone refund error: paymentInfo is absent")
                val throwable = Throwable("Refund error: paymentInfo is absent")
                continuation.resume(PosResult.Error(throwable))
            }
        }

    companion object {
        const val ID = "TP2P"
    }
}
