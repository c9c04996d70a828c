/*
 * Connects the app's Pos interface to the ModulKassa cash-register app. A sale or refund is turned
 * into a ModulKassa Check, sent to that app through an activity-result launcher, and the reply is
 * turned into a PosResult. init must run first so that both launchers exist. Each payment or
 * refund suspends twice: once on the print-permission request through mCont, and once on the
 * launched activity through paymentLauncherCallback. A successful sale returns a bundle of
 * ModulKassa ids, and refund reads that bundle back to link the return to the original sale.
 */
package com.ixlavan.x.pos.modulkassa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.ixlavan.shopscript.common.recordNonFatalException
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos
import com.ixlavan.x.pos.PosErrorType
import com.ixlavan.x.pos.PosInfo
import com.ixlavan.x.pos.PosPayment
import com.ixlavan.x.pos.PosPaymentItem
import com.ixlavan.x.pos.PosPreferences
import com.ixlavan.x.pos.PosResult
import com.ixlavan.x.pos.PosSettings
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.java.KoinJavaComponent.inject
import ru.modulkassa.pos.integration.ModulKassaClient
import ru.modulkassa.pos.integration.entity.ErrorType
import ru.modulkassa.pos.integration.entity.check.Check
import ru.modulkassa.pos.integration.entity.check.DocumentType
import ru.modulkassa.pos.integration.entity.check.InventPosition
import ru.modulkassa.pos.integration.entity.check.InventType
import ru.modulkassa.pos.integration.entity.check.Measure
import ru.modulkassa.pos.integration.entity.check.MoneyPosition
import ru.modulkassa.pos.integration.entity.check.TaxationMode
import ru.modulkassa.pos.integration.entity.check.VatTag
import ru.modulkassa.pos.integration.entity.payment.PaymentType

/**
 * The active flag and settings are read from PosPreferences once, when the object is built, and
 * are kept in fields after that.
 */
class ModulkassaPos(mContext: Context, private val mSettingsPref: PosPreferences) : Pos {
    /**
     * Serves as the key for every PosPreferences read and write here, and is also stored under
     * "id" in the sale result bundle.
     */
    override val id: String = "MODULK"
    private val modulKassaClient: ModulKassaClient by inject(ModulKassaClient::class.java)
    override val displayName: String = "МодульКасса (локально)"
    /**
     * The setter writes to preferences before updating the field, so the stored value and the
     * cached value change together.
     */
    override var isActive: Boolean = mSettingsPref.isActive(id)
        set(value) {
            mSettingsPref.setActive(id, value)
            field = value
        }
    /**
     * Null is allowed; payment and refund then fall back to an empty cashier name, COMMON taxation
     * and an empty receipt message.
     */
    override var settings: PosSettings? = mSettingsPref.getSettings(id)
        set(value) {
            mSettingsPref.setSettings(id, value)
            field = value
        }
    // The ModulKassa app is looked for only when a check is printed; its absence fails that launch.
    override fun isPackageAvailable(): Boolean = true

    /**
     * payment sends CARD as a card payment and any other method as cash.
     */
    override val suitablePaymentMethods: List<PaymentMethod> = listOf(PaymentMethod.CARD, PaymentMethod.CASH)
    private val gson: Gson by inject(Gson::class.java)
    /**
     * The launcher is registered once, in init, but the callback is replaced on every request; the
     * launcher's lambda reads the callback when the result arrives, so the result goes to the most
     * recent request.
     */
    private var paymentLauncherForResult: ActivityResultLauncher<Intent>? = null
    private var paymentLauncherCallback: ((result: ActivityResult) -> Unit)? = null
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Continuation of the pending permission request, set by requestPermissionForResult and
     * resumed by the permission launcher.
     */
    private var mCont: Continuation<Boolean>? = null

    /**
     * Must be called before payment or refund, because both launchers stay null until this method
     * registers them.
     */
    override fun init(resultCaller: ActivityResultCaller) {
        paymentLauncherForResult = resultCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            paymentLauncherCallback?.invoke(it)
        }
        requestPermissionLauncher = resultCaller.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            // Resumes with true if the user granted the permission and false if the user denied
            // it.
            mCont?.resume(it)
        }
    }

    /**
     * Returns Error when permission is missing, Error or ErrorExtended when printing fails, and
     * SuccessCheck with the sale's ids when printing succeeds.
     */
    override suspend fun payment(context: Context, payment: PosPayment): PosResult {
        if (!requestPermissionForResult(context)) {
            return PosResult.Error(Throwable("Printing check: Permissions not granted"))
        }

        // Settings passed with the payment take priority over the stored settings of this POS.
        val settings = payment.posSettings ?: this.settings

        val paymentType = when (payment.paymentMethod) {
            PaymentMethod.CARD -> PaymentType.CARD
            else -> PaymentType.CASH
        }

        // Every call gets a fresh externalId, so two calls always make two separate documents. The
        // total is rounded to 2 places with HALF_UP; for example, 199.999 becomes 200.00. The name
        // of taxMode must match a TaxationMode constant, or valueOf throws.
        val check = Check(
            externalId = UUID.randomUUID().toString(),
            type = DocumentType.SALE,
            printReceipt = payment.printReceipt,
            buyerEmailOrPhone = payment.buyerEmailOrPhone?.takeIf { it.isValidEmail() || it.isValidPhone() },
            inventPositions = payment.items.map { it.toInventPosition() },
            moneyPositions = listOf(
                MoneyPosition(
                    positionPaymentType = paymentType,
                    amount = BigDecimal.valueOf(payment.sumTotal.toDouble()).setScale(2, RoundingMode.HALF_UP)
                )
            ),
            cashierName = settings?.cashierName.orEmpty(),
            taxationMode = settings?.taxMode?.let { TaxationMode.valueOf(it.name) } ?: TaxationMode.COMMON,
            receiptMessage = payment.receiptMessage ?: settings?.receiptMessage.orEmpty()
        )

        // Logs the outgoing check as JSON, so that what was sent can be compared later with the
        // "Output check" log.
        recordNonFatalException(message = "Input check",debugInfo = gson.toJson(check))

        // The callback is set before launching, so a result that arrives after the launch always
        // has a receiver that can resume this continuation.
        return suspendCoroutine { cont ->
            paymentLauncherCallback = {
                if (it.resultCode == Activity.RESULT_OK) {
                    // If the result has no data, an empty Intent is passed instead of null.
                    val checkResult = modulKassaClient.checkManager.parsePrintCheckSuccess(it.data ?: Intent())
                    if (checkResult == null) {
                        val err = PosResult.Error(Throwable("Printing check: Wrong result"))
                        cont.resume(err)
                    } else {
                        recordNonFatalException(message = "Output check",debugInfo = gson.toJson(checkResult))
                        // Reads timestamps that have an ISO offset, such as "...T12:30:00+03:00".
                        // A missing or unparseable dateTime falls back to the current time.
                        val printTime = try {
                            checkResult.dateTime?.let {
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(it)?.time
                            }
                        } catch (_: ParseException) {
                            null
                        } ?: Date().time

                        // A check without a number is reported as number 0.
                        cont.resume(
                            PosResult.SuccessCheck(
                                checkNumber = checkResult.number ?: 0,
                                checkTimestamp = printTime,
                                bundle = mutableMapOf<String, String>().apply {
                                    put("id", id)
                                    put("payment_type", paymentType.name)
                                    checkResult.modulKassaId?.let {
                                        put("modul_kassa_id", it)
                                    }
                                    checkResult
                                        .moneyPositions
                                        .firstOrNull()
                                        ?.also {
                                            it.linkedId?.let { put("linked_id", it) }
                                            it.paymentSystemId?.let { put("payment_system_id", it) }
                                            it.extra?.let { put("extra", it) }
                                        }
                                }
                            )
                        )
                    }
                } else {
                    // The error data is parsed even when the activity was cancelled without data.
                    // In that case an empty Intent is passed.
                    val exception = modulKassaClient.checkManager.parsePrintCheckError(it.data ?: Intent())
                    // The when is used as an expression over the enum, so any ErrorType constant
                    // added later must be mapped here before the code compiles.
                    val errorType = when (exception.type) {
                        ErrorType.INVALID_DATA -> PosErrorType.INVALID_DATA
                        ErrorType.UNACCEPTED_STATE -> PosErrorType.UNACCEPTED_STATE
                        ErrorType.EXECUTION_FAILED -> PosErrorType.EXECUTION_FAILED
                        ErrorType.CANCELLED -> PosErrorType.CANCELLED
                        ErrorType.ANOTHER_REQUEST_IN_PROGRESS -> PosErrorType.ANOTHER_REQUEST_IN_PROGRESS
                        ErrorType.UNKNOWN -> PosErrorType.UNKNOWN
                    }
                    val err = PosResult.ErrorExtended(exception.message, errorType, exception.cause)
                    cont.resume(err)
                }
            }
            // The launch itself can throw. In that case the continuation is resumed right here.
            try {
                paymentLauncherForResult?.launch(
                    modulKassaClient.checkManager.createPrintCheckIntent(check)
                )
            } catch (ex: Throwable) {
                // The callback is cleared because the continuation has already been resumed. A
                // later result would otherwise resume it a second time, which throws
                // IllegalStateException.
                paymentLauncherCallback = null
                cont.resume(PosResult.Error(ex))
            }
        }
    }

    /**
     * Follows the same steps as payment, except that the money position and the link to the sale
     * come from the bundle that payment returned.
     */
    override suspend fun refund(context: Context, payment: PosPayment): PosResult {
        if (!requestPermissionForResult(context)) {
            return PosResult.Error(Throwable("Printing check: Permissions not granted"))
        }

        val settings = payment.posSettings ?: this.settings
        // The refund amount is rounded the same way as the sale total, to 2 places with HALF_UP.
        val sum = BigDecimal.valueOf(payment.sumTotal.toDouble()).setScale(2, RoundingMode.HALF_UP)

        val paymentInfo = payment.paymentInfo
        val moneyPosition = if (paymentInfo is PosInfo.Bundle) {
            // The stored value is the PaymentType name that payment wrote, for example "CARD". If
            // the key is missing, CASH is used; an unknown name makes valueOf throw.
            val paymentType = PaymentType.valueOf(paymentInfo.bundle["payment_type"] as String? ?: "CASH")
            val linkedId = paymentInfo.bundle["linked_id"] as String?
            val paymentSystemId = paymentInfo.bundle["payment_system_id"] as String?
            val extra = paymentInfo.bundle["extra"] as String?

            MoneyPosition(
                positionPaymentType = paymentType,
                amount = sum,
                linkedId = linkedId,
                paymentSystemId = paymentSystemId,
                extra = extra
            )
        } else {
            // When there is no bundle to link to, the refund is made as a plain cash position with
            // no payment-system ids.
            MoneyPosition(
                positionPaymentType = PaymentType.CASH,
                amount = sum
            )
        }

        // modul_kassa_id, when present, points the return at the original sale document.
        val check = Check(
            externalId = UUID.randomUUID().toString(),
            type = DocumentType.RETURN,
            modulKassaId = (payment.paymentInfo as? PosInfo.Bundle)?.bundle?.get("modul_kassa_id") as String?,
            printReceipt = payment.printReceipt,
            buyerEmailOrPhone = payment.buyerEmailOrPhone?.takeIf { it.isValidEmail() || it.isValidPhone() },
            inventPositions = payment.items.map { it.toInventPosition() },
            moneyPositions = listOf(moneyPosition),
            cashierName = settings?.cashierName.orEmpty(),
            taxationMode = settings?.taxMode?.let { TaxationMode.valueOf(it.name) } ?: TaxationMode.COMMON,
            receiptMessage = payment.receiptMessage ?: settings?.receiptMessage.orEmpty()
        )

        recordNonFatalException(message = "Input refund check",debugInfo = gson.toJson(check))

        return suspendCoroutine { cont ->
            paymentLauncherCallback = {
                if (it.resultCode == Activity.RESULT_OK) {
                    val refundResult = modulKassaClient.checkManager.parsePrintCheckSuccess(it.data ?: Intent())
                    if (refundResult == null) {
                        val err = PosResult.Error(Throwable("Printing check: Wrong result"))
                        cont.resume(err)
                    } else {
                        recordNonFatalException(message = "Output refund check",debugInfo = gson.toJson(refundResult))
                        val printTime = try {
                            refundResult.dateTime?.let {
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(it)?.time
                            }
                        } catch (_: ParseException) {
                            null
                        } ?: Date().time

                        // Unlike a sale, a refund reports only the new check number in its bundle.
                        cont.resume(
                            PosResult.SuccessRefundCheck(
                                checkNumber = refundResult.number ?: 0,
                                checkTimestamp = printTime,
                                bundle = mutableMapOf(
                                    "refund_check" to refundResult.number.toString()
                                )
                            )
                        )
                    }
                } else {
                    val exception = modulKassaClient.checkManager.parsePrintCheckError(it.data ?: Intent())
                    val errorType = when (exception.type) {
                        ErrorType.INVALID_DATA -> PosErrorType.INVALID_DATA
                        ErrorType.UNACCEPTED_STATE -> PosErrorType.UNACCEPTED_STATE
                        ErrorType.EXECUTION_FAILED -> PosErrorType.EXECUTION_FAILED
                        ErrorType.CANCELLED -> PosErrorType.CANCELLED
                        ErrorType.ANOTHER_REQUEST_IN_PROGRESS -> PosErrorType.ANOTHER_REQUEST_IN_PROGRESS
                        ErrorType.UNKNOWN -> PosErrorType.UNKNOWN
                    }
                    val err = PosResult.ErrorExtended(exception.message, errorType, exception.cause)
                    cont.resume(err)
                }
            }
            try {
                paymentLauncherForResult?.launch(
                    modulKassaClient.checkManager.createPrintCheckIntent(check)
                )
            } catch (ex: Throwable) {
                paymentLauncherCallback = null
                cont.resume(PosResult.Error(ex))
            }
        }
    }

    /**
     * The continuation is stored before the request is launched, so the permission callback always
     * has a continuation to resume. If the permission is already granted, the coroutine resumes at
     * once and no dialog is shown.
     */
    private suspend fun requestPermissionForResult(context: Context): Boolean {
        return suspendCoroutine { cont ->
            mCont = cont
            // This is ModulKassa's print permission, and both payment and refund require it.
            val permission = "ru.modulkassa.pos.permission.PRINT_CHECK"
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher?.launch(permission)
            } else {
                cont.resume(true)
            }
        }
    }

    companion object {
        /**
         * The price is scaled to 2 places and the quantity to 3, both with HALF_UP; for example, 2
         * becomes 2.000 and 0.3336 becomes 0.334. The item id serves as both article and
         * nomenclature code, and every item gets the same VAT tag, measure and invent type.
         */
        private fun PosPaymentItem.toInventPosition(): InventPosition {
            val newInventPosition = InventPosition(
                article = id,
                positionName = name,
                priceWithCurrency = BigDecimal.valueOf(price.toDouble()).setScale(2, RoundingMode.HALF_UP),
                quantity = BigDecimal.valueOf(quantity.toDouble()).setScale(3, RoundingMode.HALF_UP),
                vatTag = VatTag.TAG_1103,
                measure = Measure.PCS,
                nomenclatureCode = id,
                inventType = InventType.INVENTORY,
            )

            return newInventPosition
        }

        // Buyer contact is sent to the cash register only if it looks like an e-mail or a phone number
        private fun String.isValidEmail(): Boolean =
            Regex("^([A-Za-z0-9_-]+\\.)*[A-Za-z0-9_-]+@[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*\\.[A-Za-z]{2,6}$")
                .containsMatchIn(this)

        /**
         * Both patterns are anchored with ^ and $, so containsMatchIn acts as a whole-string
         * match, and any extra leading or trailing text fails the check.
         */
        private fun String.isValidPhone(): Boolean =
            Regex("^[+(00)][0-9]{6,14}$").containsMatchIn(this)
    }
}
