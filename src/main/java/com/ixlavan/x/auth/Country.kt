/*
 * Shows an ISO country code as the country name in the default language.
 */
package com.ixlavan.x.auth

import java.util.Locale

class Country(val isoCode: String) {

    private val locale = Locale(Locale.getDefault().language, isoCode)

    override fun toString(): String {
        return locale.displayCountry
    }
}
