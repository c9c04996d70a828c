/*
 * Subclasses Gson's TypeToken so the Order type survives to runtime for deserialization.
 */
package com.ixlavan.shop

import com.google.gson.reflect.TypeToken

internal class AddInvoiceOrderType: TypeToken<Order>()
