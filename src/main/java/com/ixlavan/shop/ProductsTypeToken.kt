/*
 * Gives Gson the ProductsResponse type to deserialize product listing replies into.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

class ProductsTypeToken : TypeToken<ProductsResponse>()
