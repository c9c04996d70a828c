package com.ixlavan.x.pos

/**
 * Настройки ПО терминала.
 */
class PosSettings(
    /** Имя кассира */
    val cashierName: String?,
    /** Почта или телефон покупателя для чеков */
    val emailOrPhone: String?,
    /** Система налогообложения */
    val taxMode: PosTaxationMode,
    /** Сообщение для печати в чеке */
    val receiptMessage: String?
)
