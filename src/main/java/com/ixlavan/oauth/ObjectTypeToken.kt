/*
 * Gson type token capturing Any, for deserializing JSON into untyped values.
 */
package com.ixlavan.oauth

import com.google.gson.reflect.TypeToken

internal class ObjectTypeToken : TypeToken<Any>()
