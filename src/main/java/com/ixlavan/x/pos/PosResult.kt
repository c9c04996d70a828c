package com.ixlavan.x.pos

/**
 * Интерфейс ответа от ПО терминала после проведения транзакции
 */
sealed class PosResult(val bundle: Map<*, *>?) {
    /**
     * Безналичный платеж, регистрация транзакции в ПО банка
     */
    class SuccessCard(val rrn: String, bundle: Map<*, *>?): PosResult(bundle)

    /**
     * Безналичный возврат по транзакции
     */
    object SuccessRefund: PosResult(null)

    /**
     * Фискализация по ККТ завершена успешно
     */
    class SuccessCheck(val checkNumber: Int, val checkTimestamp: Long, bundle: Map<*, *>?): PosResult(bundle)

    /**
     * Фискализация возврата по ККТ завершена успешно
     */
    class SuccessRefundCheck(val checkNumber: Int, val checkTimestamp: Long, bundle: Map<*, *>?): PosResult(bundle)

    /**
     * QR-код для платежей СБП, регистрация транзакции в ПО банка
     */
    class SuccessQr(val paymentId: Long, bundle: Map<*, *>?): PosResult(bundle)

    /**
     * Ошибка
     */
    class Error(val e: Throwable?): PosResult(null)
    /**
     * Unlike Error, this carries a text message and cause instead of a Throwable. The type may be
     * null.
     */
    class ErrorExtended(val message: String, val type: PosErrorType? = null, val cause: String): PosResult(null)
}
