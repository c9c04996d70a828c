package com.ixlavan.shopscript.orders

import androidx.fragment.app.Fragment

/** The orders' right pane before an order is opened. */
class OrdersPlaceholderFragment : Fragment(R.layout.frag_orders_placeholder)
