package com.ixlavan.shopscript.spa

/**
 * Returns a new instance of the web chrome client every time
 */
private val SpaFragmentWebViewChromeClient = { ShopScriptWebChromeClient() }
