/*
 * Turns a remaining stock count and an icon code into display values: a formatted quantity, a
 * drawable and a status string resource. The no-argument constructor keeps the available/allowed
 * defaults, and the secondary constructor overwrites them.
 */
package com.ixlavan.shopscript.products

import android.content.Context
import android.icu.text.NumberFormat

import androidx.annotation.StringRes

import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.getLocale

class StockDTO {

    var quantity = ""
    var imageResId = R.drawable.allowed

    @StringRes
    var textResId = R.string.status_available

    constructor()

    constructor(
        context: Context,
        remainingCount: Double?,
        @ShopScriptApiClient.Companion.Icon icon: Int
    ) : this() {

        // A null count means unlimited stock. It shows "∞" and keeps the default allowed image.
        if (remainingCount == null) {
            quantity = "∞"
            textResId = R.string.status_available
        } else {
            // The count is formatted for the locale taken from the context's resources.
            val numberFormat = NumberFormat.getInstance(getLocale(context.resources))
            quantity = numberFormat.format(remainingCount)

            // Any positive count is available, and the icon picks the image: 1 gives
            // allowed_border, 2 gives denied, anything else gives allowed. A count of 0 or less is
            // not available and always shows denied, whatever the icon.
            if (remainingCount > 0.0) {
                textResId = R.string.status_available
                imageResId = when (icon) {
                    1 -> R.drawable.allowed_border
                    2 -> R.drawable.denied
                    else -> R.drawable.allowed
                }

            } else {
                textResId = R.string.status_not_available
                imageResId = R.drawable.denied
            }
        }
    }

    companion object
}
