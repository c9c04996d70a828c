/*
 * Fills a courier's pager with one page: an order list filtered by the paid-state hash, which
 * OrdersTabAdapter also uses for its second tab.
 */
package com.ixlavan.shopscript.orders

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixlavan.shopscript.order_list.OrderListFragment

/** A courier's one page without tabs: the orders to deliver (paid). */
class OrdersCourierTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 1

    /**
     * The position is ignored, since only position 0 exists.
     */
    override fun createFragment(position: Int): Fragment = OrderListFragment(OrdersTabAdapter.HASHES[1])
}
