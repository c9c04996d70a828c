/*
 * Sealed payment info variants: QR, card, or a raw map bundle.
 */
package com.ixlavan.x.pos

sealed class PosInfo {
    class Qr: PosInfo()
    class Card: PosInfo()
    class Bundle(val bundle: Map<*, *>): PosInfo()
}
