package com.ixlavan.shopscript.orders

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixlavan.shopscript.order_list.OrderListFragment

/**
 * The order list's tabs: all orders, those to ship (paid) and those awaiting payment (new), each
 * a list of the orders that its search hash selects.
 */
class OrdersTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = HASHES.size

    override fun createFragment(position: Int): Fragment = OrderListFragment(HASHES[position])

    companion object {
        val HASHES = listOf("", "search/state_id=paid", "search/state_id=new")
    }
}
