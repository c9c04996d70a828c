/*
 * Forwards a hot-start count from the activity to its review manager.
 */
package com.ixlavan.shopscript

suspend fun ShopScriptActivity.countHotStart() {
    reviewManager.countHotStart()
}
