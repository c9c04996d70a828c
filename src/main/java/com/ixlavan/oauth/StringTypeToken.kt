/*
 * Gson type token capturing String, for deserializing JSON into strings.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken

internal class StringTypeToken : TypeToken<String>()
