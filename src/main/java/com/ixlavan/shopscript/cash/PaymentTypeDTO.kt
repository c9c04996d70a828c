/*
 * Describes one payment option for display and selection.
 */
package com.ixlavan.shopscript.cash

import android.graphics.drawable.Drawable
import com.ixlavan.x.pos.Pos
import kotlinx.coroutines.flow.MutableStateFlow

data class PaymentTypeDTO(
    val id: String,
    @JvmField val name: String,
    @JvmField val icon: Drawable? = null,
    val isLocalCashPayment: Boolean = false,
    val localPos: Pos? = null
){
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; each copy gets a fresh false
     * flag.
     */
    @JvmField val paymentInProgress = MutableStateFlow(false)
}
