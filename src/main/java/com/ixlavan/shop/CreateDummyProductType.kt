/*
 * Gson TypeToken subclass that keeps the Product type available at runtime.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class CreateDummyProductType: TypeToken<Product>()
