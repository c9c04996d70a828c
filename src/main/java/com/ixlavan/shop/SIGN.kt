package com.ixlavan.shop

/**
 * The sign shown for a currency, by its code; [Currency.toSign] falls back to the server's sign.
 */
enum class SIGN(val sign: String) {
    RUB("₽"),
    USD("$"),
    EUR("€"),
    GBP("£"),
    UAH("₴"),
    KZT("₸"),
    BYN("Br"),
}
