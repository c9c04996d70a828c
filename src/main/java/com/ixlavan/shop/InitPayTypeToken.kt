package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

/**
 * Captures InitPayResponse as a reusable Gson target type.
 */
class InitPayTypeToken : TypeToken<InitPayResponse>()
