package com.ixlavan.shopscript.spa

import android.icu.util.TimeZone
import com.ixlavan.shop.ShopScriptApiClient
import java.util.Locale
import kotlin.math.abs

/** A country as the web app lists it: its name and the GMT offset of its first time zone. */
class Country(val name: String, val gmt: String)

/** Every ISO country, by its two-letter code. */
fun ShopScriptApiClient.generateCountriesWithGmt(): Map<String, Country> =
    Locale.getISOCountries().associateWith { iso ->
        val minutes = (TimeZone.getAvailableIDs(iso).firstOrNull()?.let { TimeZone.getTimeZone(it).rawOffset } ?: 0) / 60_000
        Country(Locale("", iso).displayCountry, "GMT%s%02d:%02d".format(if (minutes < 0) "-" else "+", abs(minutes) / 60, abs(minutes) % 60))
    }
