/*
 * Gson TypeToken subclass with Any as the type, so no specific result type is imposed.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class DoGetResultType: TypeToken<Any>()
