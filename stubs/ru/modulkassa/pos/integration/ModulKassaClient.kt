// Stand-in for the ModulKassa integration library (ru.modulkassa.pos:integration-library), which no
// registry serves: the client that hands a check to the ModulKassa cash-register app as an Intent
// and reads that app's answer back. No cash-register app runs here, so a launch finds no activity.
package ru.modulkassa.pos.integration

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import ru.modulkassa.pos.integration.entity.ErrorType
import ru.modulkassa.pos.integration.entity.check.Check
import ru.modulkassa.pos.integration.entity.check.MoneyPosition

class ModulKassaClient(private val context: Context) {

    val checkManager = CheckManager()

    class CheckManager {
        private val gson = Gson()

        /** The check travels as JSON in the "check" extra. */
        fun createPrintCheckIntent(check: Check): Intent =
            Intent(ACTION_PRINT_CHECK).putExtra(EXTRA_CHECK, gson.toJson(check))

        /** Null when the answer carries no printed check. */
        fun parsePrintCheckSuccess(data: Intent): PrintCheckResult? =
            data.getStringExtra(EXTRA_RESULT)?.let { gson.fromJson(it, PrintCheckResult::class.java) }

        fun parsePrintCheckError(data: Intent): PrintCheckError = PrintCheckError(
            data.getStringExtra(EXTRA_ERROR_TYPE)?.let { ErrorType.valueOf(it) } ?: ErrorType.UNKNOWN,
            data.getStringExtra(EXTRA_ERROR_MESSAGE) ?: "",
            data.getStringExtra(EXTRA_ERROR_CAUSE) ?: ""
        )
    }

    class PrintCheckResult(
        val number: Int?,
        val dateTime: String?,
        val modulKassaId: String?,
        val moneyPositions: List<MoneyPosition>
    )

    class PrintCheckError(val type: ErrorType, val message: String, val cause: String)

    companion object {
        const val ACTION_PRINT_CHECK = "ru.modulkassa.pos.integration.PRINT_CHECK"
        const val EXTRA_CHECK = "check"
        const val EXTRA_RESULT = "result"
        const val EXTRA_ERROR_TYPE = "error_type"
        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EXTRA_ERROR_CAUSE = "error_cause"
    }
}
