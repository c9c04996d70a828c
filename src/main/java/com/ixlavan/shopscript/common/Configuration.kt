/*
 * Keeps app settings in two kinds of storage: the SharedPreferences passed in holds the user-info
 * dialog flag, and two DataStore preference files are bound to the Context under separate names.
 */
package com.ixlavan.shopscript.common

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

class Configuration(context: Context, val prefs: SharedPreferences) {

  val dataStore = context.preferencesDataStore

  val permissionStore = context.permissionDataStore

  /**
   * Empties only the "data_store" file; the permission store and the SharedPreferences flag keep
   * their values.
   */
  suspend fun clear() {
    dataStore.edit {
      it.clear()
    }
  }

  /** Whether the user was already sent to the profile editor to fill in their name. */
  fun hasSeenUserInfoDialog(): Boolean = prefs.getBoolean("user_info_dialog_shown", false)

  fun setHasSeenUserInfoDialog() {
    prefs.edit().putBoolean("user_info_dialog_shown", true).apply()
  }

  companion object {}
}

private val Context.preferencesDataStore by preferencesDataStore(name = "data_store")

private val Context.permissionDataStore by preferencesDataStore(name = "permission_store")
