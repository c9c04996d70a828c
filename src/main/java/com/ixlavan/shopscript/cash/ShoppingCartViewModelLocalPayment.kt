/*
 * Forwards a local payment of the order map to the payment use case, together with the view
 * model's soft POS state and message.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import com.google.gson.internal.LinkedTreeMap
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos

internal suspend fun ShoppingCartViewModel.localPayment(
    context: Context,
    pos: Pos,
    paymentMethod: PaymentMethod,
    orderMap: LinkedTreeMap<String, Any?>
) {
    paymentUseCase.payment(
        context, pos, paymentMethod, orderMap, softPosState, softPosMessage
    )
}
