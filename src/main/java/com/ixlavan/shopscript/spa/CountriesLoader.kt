/*
 * Maps each ISO country's three-letter code to its name in the default locale.
 */
package com.ixlavan.shopscript.spa

import java.util.Locale

suspend fun countriesLoader(): Map<String, String> = Locale.getISOCountries()
    .map { Locale("", it) }
    .associate { it.isO3Country to it.displayName }
