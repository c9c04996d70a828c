/*
 * Formats, parses and rounds money and quantity values, using a selected currency held in a shared
 * state flow and falling back to a fixed two-decimal pattern when none is set. All companion
 * helpers share one DecimalFormat built from the app locale. Several of them call applyPattern on
 * it just before formatting, so each result depends on the pattern that call applied. The instance
 * side exposes a flow of configured currencies that waits until the installation module reports
 * loaded and then follows the app settings.
 */
package com.ixlavan.shopscript.cash

import android.content.Context

import com.ixlavan.shop.Currency
import com.ixlavan.shop.Currency.Companion.convertFromPrimary
import com.ixlavan.shop.Currency.Companion.formatPrimaryWithCurrency
import com.ixlavan.shop.Currency.Companion.formatWithCurrency
import com.ixlavan.shop.Currency.Companion.roundWithCurrency
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.common.getLocale
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.SettingsController

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

class CurrencyController {
    companion object {
        val contextLazy = inject<Context>(Context::class.java)

        /**
         * Built once from the injected context's locale and reused by every companion formatter;
         * applyPattern changes it in place, so the last pattern applied stays in effect for later
         * calls.
         */
        val numberFormat: DecimalFormat = NumberFormat.getInstance(getLocale(contextLazy.value.resources)) as DecimalFormat
        val quantityFormat = android.icu.text.NumberFormat.getInstance(getLocale(contextLazy.value.resources))

        val selectedCurrency = MutableStateFlow<Currency?>(null)
        /**
         * Taken from the JVM default locale rather than from getLocale, so toBeDecimal only maps
         * input written with that default separator.
         */
        val dot = DecimalFormatSymbols.getInstance().decimalSeparator

        fun isPriceAPercentage(prefix: String?): Boolean {
            return prefix == "%"
        }

        /**
         * Turns user text into a BigDecimal: with ',' as the separator, "1,5" becomes "1.5" and
         * parses to 1.5; text that fails to parse yields zero instead of throwing.
         */
        fun toBeDecimal(text: String): BigDecimal {
            return try {
                BigDecimal(text.replace(dot, '.'))
            } catch (e: NumberFormatException) {
                BigDecimal(0.0)
            }
        }

        fun primaryToMoneyString(primaryCurrency: Double): String {
            return selectedCurrency.value?.run {
                this.formatPrimaryWithCurrency(primaryCurrency, numberFormat)
            } ?: defaultFormat(primaryCurrency)
        }

        fun toMoneyString(primaryCurrency: Double): String {
            return selectedCurrency.value?.run {
                this.formatWithCurrency(primaryCurrency, numberFormat)
            }  ?: defaultFormat(primaryCurrency)
        }

        /**
         * Yields 0.0, not the input, when no currency is selected.
         */
        fun roundWithCurrency(primaryCurrency: Double): Double {
            return selectedCurrency.value?.run {
                this.roundWithCurrency(primaryCurrency)
            } ?: 0.0
        }

        @JvmStatic
        fun moneyPrimaryToString(money: Double, currency: Currency?, primary: String?): String {
            return StringBuilder().run {
                append(currency?.run {
                    this.formatPrimaryWithCurrency(money, numberFormat)
                } ?: defaultFormat(money))
                append(primary?.takeIf { it.isNotEmpty() }?.run { "/$this" } ?: "")
                toString()
            }
        }

        @JvmStatic
        fun quantityToStringWithUnit(baseUnit: String?, quantity: Double): String {
            // A null unit still leaves a trailing space after the number.
            return "${quantityFormat.format(quantity)} ${baseUnit ?: ""}"
        }

        fun quantityToString(quantity: Double): String {
            return quantityFormat.format(quantity)
        }

        /**
         * Converts the amount first, then formats it with the currency's own pattern, which stays
         * applied to the shared formatter afterwards.
         */
        fun primaryAmountToString(primaryCurrency: Double, currency: Currency): String {
            val amount = currency.convertFromPrimary(primaryCurrency)
            numberFormat.applyPattern(currency.format)
            return numberFormat.format(amount)
        }

        fun amountToString(primaryCurrency: Double): String {
            return selectedCurrency.value?.run {
                // Formats the value as passed, without convertFromPrimary, using the selected
                // currency's pattern.
                numberFormat.applyPattern(format)
                numberFormat.format(primaryCurrency)
            } ?: defaultFormat(primaryCurrency)
        }

        fun roundQuantity(quantity: Double): Double {
            return try {
                // Formatting with "#.###" and parsing back keeps at most three decimals, so
                // 2.34567 becomes "2.346" and then 2.346; any failure yields 0.0.
                numberFormat.applyPattern("#.###")
                val number = numberFormat.parse(numberFormat.format(quantity))
                number?.toDouble() ?: 0.0
            } catch (t: Throwable) {
                0.0
            }
        }

        /**
         * Returns 0.0 when no currency is selected.
         */
        fun toSelectedCurrency(primaryCurrency: Double): Double {
            return selectedCurrency.value?.run {
                this.convertFromPrimary(primaryCurrency)
            } ?: 0.0
        }

        /**
         * Fallback used when no currency applies; with an English locale's symbols, 1234.5 gives
         * "1,234.50".
         */
        fun defaultFormat(primaryCurrency: Double): String {
            val format = "#,##0.00"
            numberFormat.applyPattern(format)
            return numberFormat.format(primaryCurrency)
        }
    }


    /**
     * Resolved during construction, because the currencies property reads its value when it is
     * initialized.
     */
    val installationModuleStateLazy = inject<InstallationModuleState>(InstallationModuleState::class.java)

    // Currencies from the app settings, read once the installation module has loaded
    val currencies = installationModuleStateLazy.value.isLoaded.filter { value ->
        value
    }.flatMapLatest {
        // flatMapLatest drops the previous settings flow each time a new true value arrives;
        // settings that are not AppSettings map to null.
        get<SettingsController>(SettingsController::class.java).getSettings(false)
    }.map { settings ->
        (settings as? AppSettings)?.currencies
    }
}
