/*
 * Returns the activity's default ViewModel creation extras unchanged.
 */
package com.ixlavan.shopscript

import androidx.activity.ComponentActivity

internal fun ComponentActivity.installationRefreshExtras() =
    defaultViewModelCreationExtras
