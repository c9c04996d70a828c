package com.ixlavan.x.pos

/**
 * Способ оплаты, который POS-терминал предлагает в меню оплаты
 */
enum class PaymentMethod(val displayName: String) {
    QR("QR-код (СБП)"),
    CARD("Карта"),
    CASH("Наличные"),
    UNDEFINED("—")
}
