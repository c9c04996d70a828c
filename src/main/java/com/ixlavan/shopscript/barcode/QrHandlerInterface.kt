package com.ixlavan.shopscript.barcode

import androidx.lifecycle.LiveData

/**
 * What the QR screen's binding shows: a hint under the camera, e.g. why a code was not taken.
 */
interface QrHandlerInterface {
    val qrCodeHint: LiveData<String>
}
