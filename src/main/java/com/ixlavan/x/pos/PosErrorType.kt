package com.ixlavan.x.pos

/**
 * Тип ошибки ПО терминала
 */
enum class PosErrorType {
    INVALID_DATA,
    UNACCEPTED_STATE,
    EXECUTION_FAILED,
    CANCELLED,
    ANOTHER_REQUEST_IN_PROGRESS,
    UNKNOWN
}
