/*
 * Navigates to the transparent loading destination through an action-only direction.
 */
package com.ixlavan.shopscript

import androidx.navigation.ActionOnlyNavDirections

internal fun ShopScriptActivity.navigateToInstaller() {
    navController.navigate(ActionOnlyNavDirections(R.id.destination_wa_transparent_loading))
}
