/*
 * Opens the gallery picker for content of any image MIME type.
 */
package com.ixlavan.shopscript.spa

internal fun SpaFragment.openImages() {
    pickFromGallery.launch("image/*")
}
