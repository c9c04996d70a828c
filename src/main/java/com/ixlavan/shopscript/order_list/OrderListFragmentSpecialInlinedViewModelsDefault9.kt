/*
 * A no-argument function whose every call throws NullPointerException and never returns.
 */
package com.ixlavan.shopscript.order_list

class OrderListFragmentSpecialInlinedViewModelsDefault9 : () -> Nothing {
    override fun invoke(): Nothing {
        throw NullPointerException()
    }
}
