package com.ixlavan.x.pos

/**
 * Система налогообложения для чеков; имена совпадают с режимами ККТ
 */
enum class PosTaxationMode(val displayName: String) {
    COMMON("ОСН"),
    SIMPLIFIED_INCOME("УСН доход"),
    SIMPLIFIED_INCOME_OUTCOME("УСН доход - расход"),
    UNIFIED_AGRICULTURAL("ЕСХН"),
    PATENT("Патент");

    override fun toString() = displayName
}
