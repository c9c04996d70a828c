/*
 * Shows an installation icon clipped to a circle of the given size and loaded through GlideImage.
 * With no icon, it shows an empty box of the same size so the layout keeps its spacing.
 */
package com.ixlavan.shopscript.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.glide.GlideImage
import com.ixlavan.x.installations.Installation
import com.ixlavan.x.installations.InstallationIconDrawable

@Composable
fun InstallationIcon(
    modifier: Modifier,
    icon: Installation.Icon?,
    size: Dp = 32.dp,
) {
    if (icon != null) {
        val imageModifier = modifier
            .size(size)
            .clip(CircleShape)
        // Image icons pass their thumb to Glide. Every other icon kind is wrapped in an
        // InstallationIconDrawable built with the current context.
        val imageModel = when (icon) {
            is Installation.Icon.ImageIcon -> {
                val imageSize = with(LocalDensity.current) {
                    size.roundToPx()
                }
                icon.thumb
            }
            else -> {
                InstallationIconDrawable(LocalContext.current, icon)
            }
        }
        GlideImage(
            imageModel = imageModel,
            modifier = imageModifier
        )
    } else {
        Box(modifier.size(size))
    }
}
