/*
 * Throwable raised for billing failures, constructed from a BillingResult and a message.
 */
package com.ixlavan.shopscript.billing

import com.android.billingclient.api.BillingResult

class BillingException(result: BillingResult, message: String): Throwable(message)
