/*
 * Keeps the List<StockUnit> element type, which erasure drops, available for Gson.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class StockUnitsTypeToken : TypeToken<List<StockUnit>>()
