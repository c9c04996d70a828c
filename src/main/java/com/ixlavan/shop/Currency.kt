/*
 * Describes one currency as read from JSON and rounds, converts and formats amounts with it.
 * Amounts are snapped to a multiple of rounding, and non-primary currencies first divide a primary
 * amount by rate. The formatting helpers rewrite the caller's DecimalFormat pattern from
 * precision, format the rounded amount, then put the sign from toSign before or after it.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.lang.Math.rint

class Currency(
    @SerializedName("is_primary")
    var isPrimary: Boolean = false,
    @SerializedName("code")
    var code: String,
    @SerializedName("sign")
    var sign: String,
    @SerializedName("sort")
    var sort: Int = 0,
    @SerializedName("title")
    var title: String,
    @SerializedName("sign_position")
    var signPosition: Int = 0,
    @SerializedName("rate")
    var rate: Double = 0.0,
    @SerializedName("precision")
    private var precision: Int = 0,
    @SerializedName("rounding")
    var rounding: Double = 0.0
) {
    /**
     * Doubles go through compareTo, so NaN equals NaN and the result agrees with their hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Currency) return false
        if (isPrimary != other.isPrimary) return false
        if (code != other.code) return false
        if (sign != other.sign) return false
        if (sort != other.sort) return false
        if (title != other.title) return false
        if (signPosition != other.signPosition) return false
        if (rate.compareTo(other.rate) != 0) return false
        if (precision != other.precision) return false
        if (rounding.compareTo(other.rounding) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (isPrimary) 1 else 0
        result = 31 * result + code.hashCode()
        result = 31 * result + sign.hashCode()
        result = 31 * result + sort
        result = 31 * result + title.hashCode()
        result = 31 * result + signPosition
        result = 31 * result + rate.hashCode()
        result = 31 * result + precision
        result = 31 * result + rounding.hashCode()
        return result
    }

    /** The DecimalFormat pattern of this currency's precision, e.g. "#,##0.00" for 2. */
    val format: String
        get() = "#,##0" + if (precision in 0..9) "." + "0".repeat(precision) else ""

    override fun toString(): String {
        return title
    }

    companion object {
        /**
         * Snaps value to the nearest multiple of rounding, with ties going to the even multiple.
         * For example, 12.34 with rounding 0.05 gives rint(246.8) = 247, then about 12.35. A
         * rounding of 0 yields NaN.
         */
        fun Currency.roundWithCurrency(value: Double): Double {
            val rint = rint(value / this.rounding)
            val d = rint * this.rounding
            // Normalize negative zero to plain zero
            return if (d == -0.0) {
                0.0
            } else {
                d
            }
        }

        /**
         * A primary amount is only rounded; any other is divided by rate first. For example, 10.0
         * at rate 2 with rounding 0.01 gives 500 steps, about 5.0. Unlike roundWithCurrency, this
         * branch keeps -0.0.
         */
        fun Currency.convertFromPrimary(value: Double): Double {
            return if (this.isPrimary) {
                roundWithCurrency(value)
            } else {
                val rint = rint(value / this.rate / this.rounding)
                rint * this.rounding
            }
        }

        /**
         * The DecimalFormat passed in keeps the new pattern after the call, so callers that share
         * one instance see it change.
         */
        fun Currency.formatWithCurrency(
            value: Double,
            format: DecimalFormat
        ): String {
            // One fractional zero per digit of precision (1..9), otherwise no fraction part
            format.applyPattern(
                "#,##0" + if (
                    this.precision in 1..9
                ) "." + (0 until this.precision).fold("") { acc: String, _: Int ->
                    "${acc}0"
                } else ""
            )
            val string = format.format(
                roundWithCurrency(value)
            )
            // A signPosition of 1 puts the sign after the number, and any other value puts it
            // before, with a space either way.
            return this.toSign().let {
                if (this.signPosition == 1) "$string $it" else "$it $string"
            }
        }

        /**
         * Works the same as formatWithCurrency, except that the amount is converted from the
         * primary currency instead of only rounded.
         */
        fun Currency.formatPrimaryWithCurrency(
            value: Double,
            format: DecimalFormat
        ): String {
            format.applyPattern(
                "#,##0" + if (
                    this.precision in 1..9
                ) "." + (0 until this.precision).fold("") { acc: String, _: Int ->
                    "${acc}0"
                } else ""
            )
            val string = format.format(
                convertFromPrimary(value)
            )
            return this.toSign().let {
                if (this.signPosition == 1) "$string $it" else "$it $string"
            }
        }
    }
}

/**
 * Prefers the sign of the SIGN entry whose name matches the code, and falls back to the currency's
 * own sign when none matches.
 */
fun Currency.toSign(): String =
    SIGN.values().find { code == it.name }?.sign ?: sign
