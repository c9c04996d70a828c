/*
 * Callback that copies the adapter's loaded item count and the paging source's total count into
 * the load-state decoration, then asks the order list to redraw its decorations.
 */
package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.view.common.LoadStateDecoration

class ItemCountUpdater(
    private val decoration: LoadStateDecoration,
    private val fragment: OrderListFragment
) : () -> Unit {

    override fun invoke() {
        val itemCount = fragment.adapter.itemCount
        val dataSource = fragment.viewModel.dataSource
        // With no paging source yet, the total count is 0.
        val totalCount = dataSource.pagingSource?.count ?: 0
        decoration.count = itemCount
        decoration.totalCount = totalCount
        fragment.binding.orderList.apply {
            // Invalidation is skipped when the list has no decorations attached.
            if (itemDecorationCount != 0) {
                invalidateItemDecorations()
            }
        }
    }
}
