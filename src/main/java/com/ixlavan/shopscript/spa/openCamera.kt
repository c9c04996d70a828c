/*
 * Checks camera permission and suspends until the answer is known. When permission is granted, it
 * creates a temporary JPEG file, wraps it in a FileProvider URI and launches the picture capture
 * into that URI.
 */
package com.ixlavan.shopscript.spa

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun SpaFragment.openCamera() {
    val activity = activity ?: return
    // The continuation is kept in mCont. When permission is not yet granted, nothing here resumes
    // it, so the call waits until mCont is resumed elsewhere.
    val granted: Boolean =
        suspendCoroutine { continuation ->
            mCont = continuation
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.CAMERA
                ) ==
                PackageManager.PERMISSION_GRANTED
            )
                continuation.resume(true)
            else
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

    if (granted) {
        val tempFile =
            File.createTempFile(
                "tmp_image_file_" + UUID.randomUUID().toString(),
                ".jpeg"
            ).apply {
                createNewFile()
                deleteOnExit()
            }
        FileProvider.getUriForFile(
            requireContext(),
            BuildConfig.LIBRARY_PACKAGE_NAME + ".fileprovider",
            tempFile
        ).apply {
            // latestTmpUri keeps the capture target URI so it is still available after this
            // function returns.
            latestTmpUri = this
            takeImageResult.launch(this)
        }
    }
}
