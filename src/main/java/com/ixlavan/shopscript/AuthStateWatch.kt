/*
 * Feeds every OAuthHelper auth state to AuthStateCollector, suspending until the flow completes or
 * the coroutine is cancelled.
 */
package com.ixlavan.shopscript

internal suspend fun ShopScriptApplication.collectAuthState() {
    this.authHelper.authStateFlow.collect(AuthStateCollector(this))
}
