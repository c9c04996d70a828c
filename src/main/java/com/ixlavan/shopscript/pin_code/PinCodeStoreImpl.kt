package com.ixlavan.shopscript.pin_code

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Keeps the PIN in the app's preferences; it survives until removed or the user data is cleared.
 */
class PinCodeStoreImpl(private val prefs: SharedPreferences) : PinCodeStore {

    override fun hasPinCode(): Boolean = prefs.getString(KEY_PIN, null) != null

    override fun hasPinCodeWithTime(): Boolean =
        hasPinCode() && System.currentTimeMillis() - prefs.getLong(KEY_LAST_ENTER, 0) > GRACE_MILLIS

    override fun setLastEnterTime() {
        prefs.edit { putLong(KEY_LAST_ENTER, System.currentTimeMillis()) }
    }

    override fun checkPinCode(code: String): Boolean = prefs.getString(KEY_PIN, null) == code

    override fun setPinCode(code: String) {
        prefs.edit { putString(KEY_PIN, code) }
    }

    override fun removePinCode() {
        prefs.edit { remove(KEY_PIN) }
    }

    companion object {
        private const val KEY_PIN = "pin_code"
        private const val KEY_LAST_ENTER = "pin_code_last_enter"

        /** Leaving the app for longer than this asks for the PIN again. */
        private const val GRACE_MILLIS = 5 * 60 * 1000L
    }
}
