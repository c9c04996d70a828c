/*
 * Gives Gson the OrderActionResponse type to deserialize order action replies into.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class OrderActionTypeToken : TypeToken<OrderActionResponse>()
