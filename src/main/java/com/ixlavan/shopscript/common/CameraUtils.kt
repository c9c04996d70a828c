package com.ixlavan.shopscript.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import kotlin.math.min

/**
 * If the image is larger than 1312 pixels in width or height, it resizes it
 * so that the longest side becomes 1312 pixels.
 * Even if the image is smaller than 1312 pixels,
 * it still rotates it properly based on EXIF data.
 */
fun resizeAndRotatePicture(stream: FileInputStream): ByteArray {
    // Bytes are read once so the EXIF reader and the decoder can each get a fresh stream over the
    // same data, since the file stream cannot be rewound.
    val byteArrayInputStream = stream.readBytes()
    val exif = ExifInterface(ByteArrayInputStream(byteArrayInputStream))
    // A missing orientation tag counts as normal, so no rotation is applied.
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    val options = BitmapFactory.Options()
    val originalBitmap = BitmapFactory.decodeStream(
        ByteArrayInputStream(byteArrayInputStream),
        null,
        options,
    )
    // If decoding fails, everything is skipped and the original bytes are returned unchanged.
    originalBitmap?.let {
        val originalWidth = it.width
        val originalHeight = it.height

        // If the image is larger than 1312 pixels in width or height, then scale it, otherwise no
        val (scaleBitmap, isWasResized) = if (originalWidth > 1312 || originalHeight > 1312) {
            // The smaller ratio makes the longest side exactly 1312 and keeps the aspect ratio,
            // e.g. 4000x3000 gives min(0.328, 0.437) = 0.328, so 1312x984.
            val scale = min(
                1312f / originalWidth.toFloat(),
                1312f / originalHeight.toFloat()
            )
            val matrix = Matrix().apply {
                postScale(scale, scale)
            }
            val resizedBitmap = Bitmap.createBitmap(
                it,
                0, 0,
                originalWidth,
                originalHeight,
                matrix,
                false
            )
            // The source is freed as soon as the scaled copy exists, before rotation allocates yet
            // another bitmap.
            it.recycle()
            resizedBitmap to true
        } else {
            it to false
        }

        // Rotate if necessary, based on EXIF
        val (isWasRotate, rotatedBitmap) = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> true to rotateImage(90, scaleBitmap)
            ExifInterface.ORIENTATION_ROTATE_180 -> true to rotateImage(180, scaleBitmap)
            ExifInterface.ORIENTATION_ROTATE_270 -> true to rotateImage(270, scaleBitmap)
            else -> false to scaleBitmap
        }
        // Re-encode only when the pixels changed; otherwise the original bytes are kept and a
        // lossy JPEG round trip is avoided. The output is always JPEG at quality 85.
        if (isWasResized || isWasRotate) {
            if (isWasRotate) scaleBitmap.recycle()
            val byteArrayOutputStream = ByteArrayOutputStream()
            val isWasWriteToStream = rotatedBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                85,
                byteArrayOutputStream,
            )
            rotatedBitmap.recycle()
            // If compression fails, the original bytes are returned below.
            if (isWasWriteToStream) {
                return byteArrayOutputStream.toByteArray()
            }
        } else {
            scaleBitmap.recycle()
        }
    }
    return ByteArrayInputStream(byteArrayInputStream).readBytes()
}

/**
 * Recycles the input bitmap, so callers must not use it afterwards. For 90 and 270 the width and
 * height swap.
 */
fun rotateImage(angle: Int, bitmap: Bitmap): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(angle.toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).also {
        bitmap.recycle()
    }
}
