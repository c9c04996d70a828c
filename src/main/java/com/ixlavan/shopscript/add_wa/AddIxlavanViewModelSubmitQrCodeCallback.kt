package com.ixlavan.shopscript.add_wa

import com.ixlavan.waid.Installation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.Unit

internal class AddIxlavanViewModelSubmitQrCodeCallback(private val continuation: Continuation<Unit>,
                                                        private val viewModel: AddIxlavanViewModel,
                                                        private val installation: Installation) {
    /**
     * Resumes the caller with Unit even when error is non-null, then selects the installation by
     * id; the installations list may be null.
     */
    operator fun invoke(installations: List<*>, error: Throwable?) {
        continuation.resume(Unit)

        // select the newly connected installation
        viewModel.installationsController.restoreSelection(
            viewModel.installationsController.mutableInstallations?.value, installation.id, null
        )
    }
}
