/*
 * Returns the activity's default ViewModel provider factory as is.
 */
package com.ixlavan.shopscript

import androidx.activity.ComponentActivity

internal fun ComponentActivity.installationRefreshFactory() =
    defaultViewModelProviderFactory
