/*
 * Persists each terminal's active flag and settings in a private SharedPreferences file, prefixing
 * every key with the terminal id so terminals don't overwrite each other.
 */
package com.ixlavan.x.pos

import android.content.Context
import android.content.SharedPreferences

/**
 * Хранит настройки POS-терминалов в SharedPreferences
 */
class PosPreferences(context: Context) {

    val sharedPref: SharedPreferences = context.getSharedPreferences(
            "pos_settings", Context.MODE_PRIVATE)

    /** Keys are prefixed by the terminal id, e.g. "MODULK_is_active". */
    fun isActive(id: String): Boolean = sharedPref.getBoolean("${id}_is_active", false)

    fun setActive(id: String, value: Boolean) {
        sharedPref.edit().putBoolean("${id}_is_active", value).apply()
    }

    /** Null until settings are saved for this terminal. */
    fun getSettings(id: String): PosSettings? {
        // The stored tax mode marks whether settings exist: without it no PosSettings is built,
        // since its taxMode is non-null; a stored name not in PosTaxationMode makes valueOf throw.
        val taxMode = sharedPref.getString("${id}_tax_mode", null) ?: return null
        return PosSettings(
            sharedPref.getString("${id}_cashier_name", null),
            sharedPref.getString("${id}_email_or_phone", null),
            PosTaxationMode.valueOf(taxMode),
            sharedPref.getString("${id}_receipt_message", null)
        )
    }

    fun setSettings(id: String, settings: PosSettings?) {
        sharedPref.edit().apply {
            putString("${id}_cashier_name", settings?.cashierName)
            putString("${id}_email_or_phone", settings?.emailOrPhone)
            // Null settings write null for every key, which removes them, so getSettings returns
            // null afterwards.
            putString("${id}_tax_mode", settings?.taxMode?.name)
            putString("${id}_receipt_message", settings?.receiptMessage)
        }.apply()
    }

    companion object
}
