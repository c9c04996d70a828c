/*
 * Gives Gson the Settings type as the target for deserializing responses.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class SettingsTypeToken : TypeToken<Settings>()
