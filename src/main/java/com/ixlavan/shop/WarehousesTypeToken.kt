/*
 * Keeps the List<Stock> element type, which erasure drops, available for Gson.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class WarehousesTypeToken : TypeToken<List<Stock>>()
