package com.ixlavan.shopscript.view.common

import androidx.appcompat.widget.Toolbar
import coil.request.ImageRequest

// Loads the image into the toolbar's navigation icon
fun ImageRequest.Builder.target(toolbar: Toolbar) = target(
    onSuccess = { toolbar.navigationIcon = it }
)
