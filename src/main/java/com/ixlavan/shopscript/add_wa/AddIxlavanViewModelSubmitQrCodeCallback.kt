package com.ixlavan.shopscript.add_wa

import com.ixlavan.shopscript.R
import com.ixlavan.waid.Installation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.Unit

internal class AddIxlavanViewModelSubmitQrCodeCallback(private val continuation: Continuation<Unit>,
                                                        private val viewModel: AddIxlavanViewModel,
                                                        private val installation: Installation) {
    /**
     * Resumes the caller with Unit, then selects the installation by id, or, when the list could
     * not be updated, shows the network error; the installations list may be null.
     */
    operator fun invoke(installations: List<*>, error: Throwable?) {
        continuation.resume(Unit)
        if (error != null) {
            viewModel.codeError.value = R.string.network_error
            return
        }

        // select the newly connected installation
        viewModel.installationsController.restoreSelection(
            viewModel.installationsController.mutableInstallations?.value, installation.id, null
        )
    }
}
