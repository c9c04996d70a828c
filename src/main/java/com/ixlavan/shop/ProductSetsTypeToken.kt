/*
 * Keeps the List<ProductSet> element type, which erasure drops, available for Gson.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class ProductSetsTypeToken : TypeToken<List<ProductSet>>()
