/*
 * Packages a QR code with its view model, so that invoking the object suspends while the view
 * model submits that code.
 */
package com.ixlavan.shopscript.add_wa

import android.content.Context

internal class AddIxlavanViewModelOnSubmitQrCodeAction(private val viewModel: AddIxlavanViewModel,
                                                        private val qrCode: String,
                                                        private val context: Context) {
    suspend operator fun invoke() {
        // Returns Unit once the view model's suspending submission finishes.
        return viewModel.submitQrCode(qrCode)
    }
}
