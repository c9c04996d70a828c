/*
 * Asks the view model's waid client to connect an installation from the stored QR code, suspending
 * until the client returns a Response that carries the Installation.
 */
package com.ixlavan.shopscript.add_wa

import com.ixlavan.api.Response
import com.ixlavan.waid.Installation

internal class AddIxlavanViewModelSubmitQrCodeResponse(private val viewModel: AddIxlavanViewModel,
                                                        private val qrCode: String) {
    suspend operator fun invoke(): Response<out Installation> {
        return viewModel.waidClient.connectInstallation(qrCode, null)
    }
}
