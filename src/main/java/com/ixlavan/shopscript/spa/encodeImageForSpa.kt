/*
 * Reads an image from a content URI, applies any EXIF rotation to the pixels, and returns the
 * bytes as single-line Base64 text. It returns an empty string when the stream cannot be opened,
 * decoding fails or compression fails.
 */
package com.ixlavan.shopscript.spa

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import com.ixlavan.shopscript.common.rotateImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

internal fun SpaFragment.encodeImageForSpa(uri: Uri): String {
    // The use block yields null when the bitmap cannot be decoded or compressed, and
    // openInputStream may return null, so bytes can be null.
    val bytes = requireContext().contentResolver.openInputStream(uri)?.use {
        val sourceBytes = it.readBytes()

        // Apply the EXIF orientation to the pixels before passing the image on
        val ei = ExifInterface(ByteArrayInputStream(sourceBytes))
        val orientation: Int = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        // Normal orientation returns the original bytes untouched, skipping a decode and
        // re-encode.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) sourceBytes
        else {
            val bitmap =
                BitmapFactory.decodeStream(ByteArrayInputStream(sourceBytes), null, BitmapFactory.Options())
                    ?: return@use null
            // Only 90, 180 and 270 degree orientations rotate the bitmap. Flipped or transposed
            // orientations keep the decoded bitmap but are still re-encoded.
            val rotatedBitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(90, bitmap)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(180, bitmap)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(270, bitmap)
                else -> bitmap
            }

            // Re-encodes as JPEG at quality 85, and the output carries no EXIF orientation tag.
            ByteArrayOutputStream().let { baos ->
                if (rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)) {
                    rotatedBitmap.recycle()

                    baos.toByteArray()
                } else {
                    rotatedBitmap.recycle()

                    null
                }
            }
        }
    }

    // NO_WRAP keeps the Base64 output on one line, and null bytes return an empty string instead.
    return Base64.encodeToString(bytes ?: return "", Base64.NO_WRAP)
}
