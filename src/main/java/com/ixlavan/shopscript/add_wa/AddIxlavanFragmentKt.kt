package com.ixlavan.shopscript.add_wa

private val cyrillicToLatin = mapOf(
    'а' to "a", 'б' to "b", 'в' to "v", 'г' to "g", 'д' to "d", 'е' to "e", 'ё' to "e", 'ж' to "zh",
    'з' to "z", 'и' to "i", 'й' to "y", 'к' to "k", 'л' to "l", 'м' to "m", 'н' to "n", 'о' to "o",
    'п' to "p", 'р' to "r", 'с' to "s", 'т' to "t", 'у' to "u", 'ф' to "f", 'х' to "kh", 'ц' to "ts",
    'ч' to "ch", 'ш' to "sh", 'щ' to "shch", 'ъ' to "", 'ы' to "y", 'ь' to "", 'э' to "e", 'ю' to "yu",
    'я' to "ya",
)

/**
 * The shop address part of a company name: Russian letters in Latin, anything but letters and
 * digits as one dash, e.g. "Чай и Кофе" becomes "chay-i-kofe".
 */
fun transliterateRussianToLatin(text: String): String =
    text.lowercase().map { cyrillicToLatin[it] ?: it.toString() }.joinToString("")
        .replace(Regex("[^a-z0-9]+"), "-").trim('-')
