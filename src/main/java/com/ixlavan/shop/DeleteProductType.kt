/*
 * Gson TypeToken subclass capturing String as the expected parsed result type.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class DeleteProductType: TypeToken<String>()
