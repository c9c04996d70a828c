package com.ixlavan.shopscript.order_list

import com.ixlavan.shopscript.R

/**
 * The order list's sorts: [param] is the API's sort parameter, [resId] the item of the m_main_sort
 * menu. EMPTY leaves the order to the server and has no menu item.
 */
enum class SortTypes(val param: String, val resId: Int?) {
    EMPTY("", null),
    CREATED_NEW_FIRST("create_datetime desc", R.id.sort_created_new_first),
    CREATED_OLD_FIRST("create_datetime asc", R.id.sort_created_old_first),
    TOTAL_HIGH_FIRST("total desc", R.id.sort_total_high_first),
}
