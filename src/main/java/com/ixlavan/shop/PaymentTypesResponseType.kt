/*
 * Gson TypeToken subclass that keeps PaymentTypesResponse available at runtime for parsing.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class PaymentTypesResponseType: TypeToken<PaymentTypesResponse>()
