package com.ixlavan.x.pos

import android.content.Context
import android.content.SharedPreferences

/**
 * Хранит настройки POS-терминалов в SharedPreferences
 */
class PosPreferences(context: Context) {

    /**
     * All terminals share this single private preferences file.
     */
    val sharedPref: SharedPreferences = context.getSharedPreferences(
            "pos_settings", Context.MODE_PRIVATE)

    companion object
}
