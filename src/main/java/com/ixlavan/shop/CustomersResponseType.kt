/*
 * Gson TypeToken subclass that keeps CustomersResponse available at runtime for parsing.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class CustomersResponseType: TypeToken<CustomersResponse>()
