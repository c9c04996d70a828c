/*
 * Holds settings decoded by Gson, including a parsed server time and a version string. Equality
 * and hashing use the inherited raw text with the server_time entry removed, so two payloads that
 * differ only in that timestamp count as the same.
 */
package com.ixlavan.shop

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.adapter.DateTimeAdapter
import java.util.Calendar

class Settings(
    @SerializedName("version")
    val version: Version,
    @SerializedName("server_time")
    @JsonAdapter(DateTimeAdapter::class)
    val serverTime: Calendar,
    @SerializedName("currencies")
    val currencies: List<Currency>,
    @SerializedName("error")
    val error: String?,
    @SerializedName("onboarding_passed")
    val onboardingPassed: Boolean?,
    @SerializedName("settings")
    val settings: InnerSettings?,
) : Raw() {
    @JvmInline
    value class Version(val value: String?) {
        /**
         * Reads the part before the first dot, with null treated as "0", so "2.5.1" gives 2 and
         * null gives 0.
         */
        val major: Int
            get() = (value ?: "0").split(".").firstOrNull()?.let {
                try {
                    it.toInt()
                } catch (e: Throwable) {
                    // A non-numeric leading part such as "beta" yields 0 instead of throwing.
                    0
                }
            } ?: 0
    }

    // Compares the raw JSON with the volatile server_time entry stripped out
    override fun equals(other: Any?): Boolean =
        when (other) {
            is Settings ->
                this.raw.replace("""\"server_time\":\"[\d\-\s:]+\"""".toRegex(), "") ==
                    other.raw.replace("""\"server_time\":\"[\d\-\s:]+\"""".toRegex(), "")
            else -> false
        }

    /**
     * Strips the same pattern as equals, so equal instances always share a hash code.
     */
    override fun hashCode(): Int {
        return this.raw.replace("""\"server_time\":\"[\d\-\s:]+\"""".toRegex(), "").hashCode()
    }
}
