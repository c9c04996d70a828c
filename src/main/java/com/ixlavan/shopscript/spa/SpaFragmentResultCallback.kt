/*
 * Dispatches activity results by classId. For 0 the result is a success flag: when it is true and
 * the fragment has a latest temporary URI, that one image is passed to the SPA. For 1 and any
 * other id, the Boolean resumes the pending mCont of the fragment or the
 * NotificationsStateController. The result is dropped when mCont is null.
 */
package com.ixlavan.shopscript.spa

import androidx.activity.result.ActivityResultCallback

class SpaFragmentResultCallback(
    private val classId: Int,
    private val target: Any,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (this.classId) {
            0 -> {
                val fragment = this.target as SpaFragment
                if (result as Boolean) {
                    val latestTmpUri = fragment.latestTmpUri
                    if (latestTmpUri != null) {
                        fragment.passImagesToSpa(listOf(latestTmpUri))
                    }
                }
                return
            }
            1 -> {
                val fragment = this.target as SpaFragment
                fragment.mCont?.resumeWith(Result.success(result as Boolean))
                return
            }
            else -> {
                val controller = this.target as NotificationsStateController
                controller.mCont?.resumeWith(Result.success(result as Boolean))
                return
            }
        }
    }
}
