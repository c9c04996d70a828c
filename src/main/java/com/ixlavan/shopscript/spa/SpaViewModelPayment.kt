/*
 * Runs a POS payment by passing the order map and both of the view model's progress flows to
 * PaymentUseCase.payment.
 */
package com.ixlavan.shopscript.spa

import android.content.Context
import com.google.gson.internal.LinkedTreeMap
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos

internal suspend fun SpaViewModel.runPayment(
    context: Context,
    pos: Pos,
    method: PaymentMethod,
    orderMap: LinkedTreeMap<String, Any?>
) {
    paymentUseCase.payment(context, pos, method, orderMap, softPosState, softPosMessage)
}
