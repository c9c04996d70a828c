/*
 * Returns the activity's own ViewModelStore, tying created view models to it.
 */
package com.ixlavan.shopscript

import androidx.activity.ComponentActivity

internal fun ComponentActivity.installationRefreshViewModelStore() =
    viewModelStore
