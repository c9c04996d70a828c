/*
 * Wraps the Material CircularProgressIndicator as a composable spinner and passes the caller's
 * modifier through unchanged.
 */
@file:JvmName("LoadingSpinnerKt")

package com.ixlavan.shopscript.view.common

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable circular progress spinner.
 */
@Composable
fun LoadingSpinner(modifier: Modifier = Modifier) {

    CircularProgressIndicator(
        modifier = modifier,
    )
}
