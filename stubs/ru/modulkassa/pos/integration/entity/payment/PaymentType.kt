// Stand-in for the ModulKassa integration library (see ModulKassaClient.kt): how a sum is paid.
package ru.modulkassa.pos.integration.entity.payment

enum class PaymentType { CARD, CASH }
