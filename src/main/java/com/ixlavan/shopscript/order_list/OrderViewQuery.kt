package com.ixlavan.shopscript.order_list

/** The text typed into the orders search: "#7", digits, a name or a raw "search/…" hash. */
typealias OrderViewQuery = String
