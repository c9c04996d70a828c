/*
 * Gson TypeToken subclass that keeps CouponsResponse available at runtime for parsing.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class CouponsResponseType: TypeToken<CouponsResponse>()
