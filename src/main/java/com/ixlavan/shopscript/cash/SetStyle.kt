package com.ixlavan.shopscript.cash

import androidx.fragment.app.DialogFragment

/** The cash register's bottom sheets (coupon, discount, cash input) in the app's sheet style. */
internal fun DialogFragment.setStyle() =
    setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_ShopScript_BottomSheetDialog)
