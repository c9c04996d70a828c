/*
 * Gson TypeToken subclass that keeps OrdersResponse available at runtime for parsing.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class OrdersResponseType: TypeToken<OrdersResponse>()
