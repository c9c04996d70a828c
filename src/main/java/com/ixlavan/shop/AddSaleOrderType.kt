/*
 * Gson TypeToken subclass that keeps the Order type available at runtime.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class AddSaleOrderType: TypeToken<Order>()
