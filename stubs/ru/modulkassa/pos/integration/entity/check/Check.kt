// Stand-in for the ModulKassa integration library (see ModulKassaClient.kt): the check and its
// positions, as the app fills them.
package ru.modulkassa.pos.integration.entity.check

import java.math.BigDecimal
import ru.modulkassa.pos.integration.entity.payment.PaymentType

class Check(
    val externalId: String,
    val type: DocumentType,
    val modulKassaId: String? = null,
    val printReceipt: Boolean,
    val buyerEmailOrPhone: String?,
    val inventPositions: List<InventPosition>,
    val moneyPositions: List<MoneyPosition>,
    val cashierName: String,
    val taxationMode: TaxationMode,
    val receiptMessage: String
)

enum class DocumentType { SALE, RETURN }

enum class TaxationMode { COMMON, SIMPLIFIED_INCOME, SIMPLIFIED_INCOME_OUTCOME, UNIFIED_AGRICULTURAL, PATENT }

class MoneyPosition(
    val positionPaymentType: PaymentType,
    val amount: BigDecimal,
    val linkedId: String? = null,
    val paymentSystemId: String? = null,
    val extra: String? = null
)

class InventPosition(
    val article: String,
    val positionName: String?,
    val priceWithCurrency: BigDecimal,
    val quantity: BigDecimal,
    val vatTag: VatTag,
    val measure: Measure,
    val nomenclatureCode: String,
    val inventType: InventType
)

enum class VatTag { TAG_1103 }

enum class Measure { PCS }

enum class InventType { INVENTORY }
