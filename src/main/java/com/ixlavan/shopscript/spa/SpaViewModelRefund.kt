/*
 * Runs a refund by passing the order map and both progress flows to PaymentUseCase.refund.
 */
package com.ixlavan.shopscript.spa

import android.content.Context
import com.google.gson.internal.LinkedTreeMap

internal suspend fun SpaViewModel.runRefund(
    context: Context,
    orderMap: LinkedTreeMap<String, Any?>
) {
    paymentUseCase.refund(context, orderMap, softPosState, softPosMessage)
}
