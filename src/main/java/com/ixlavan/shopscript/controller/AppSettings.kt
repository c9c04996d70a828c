/*
 * A Settings subtype wrapping the shop Settings model, with currencies read through on each
 * access.
 */
package com.ixlavan.shopscript.controller

data class AppSettings(
        val settings: com.ixlavan.shop.Settings
) : com.ixlavan.shopscript.controller.Settings() {

    val currencies get() = settings.currencies
}
