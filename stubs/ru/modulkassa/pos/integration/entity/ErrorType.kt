// Stand-in for the ModulKassa integration library (see ModulKassaClient.kt): the error kinds.
package ru.modulkassa.pos.integration.entity

enum class ErrorType { INVALID_DATA, UNACCEPTED_STATE, EXECUTION_FAILED, CANCELLED, ANOTHER_REQUEST_IN_PROGRESS, UNKNOWN }
