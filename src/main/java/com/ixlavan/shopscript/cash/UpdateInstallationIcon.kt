/*
 * Suspending wrapper that forwards the given toolbar to setInstallationIcon.
 */
package com.ixlavan.shopscript.cash

import com.google.android.material.appbar.MaterialToolbar

internal suspend fun CashRegisterFragment.updateInstallationIcon(
    appbar: MaterialToolbar
) {
    setInstallationIcon(appbar)
}
