/*
 * Couples an image request with a window width size class in a Pair.
 */
package com.ixlavan.shopscript.spa

import androidx.window.core.layout.WindowWidthSizeClass
import coil.request.ImageRequest

internal fun pairRequestWithWindowSize(
    request: ImageRequest,
    wwsc: WindowWidthSizeClass,
) = request to wwsc
