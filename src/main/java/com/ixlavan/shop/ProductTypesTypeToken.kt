/*
 * Keeps the List<ProductType> element type, which erasure drops, available for Gson.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class ProductTypesTypeToken : TypeToken<List<ProductType>>()
