package com.alsabex.fbrc.annotations

/**
 * A flag's countries value is a bit set: each country has one bit. The flags name "au" with 4 and
 * "jp" with 16 (e.g. change_plan_au_dashboard_card, login_email "just for JP").
 */
private val countryBits = mapOf("au" to 4, "jp" to 16)

/** True when [country]'s bit is set in this countries value. */
fun Int.checkIfEnabledFor(country: String): Boolean {
    val bit = countryBits[country.lowercase()] ?: return false
    return this and bit != 0
}

/** The flag's value where it applies to [country], read only then; false elsewhere. */
fun Int.checkIfEnabledFor(country: String, value: () -> Boolean): Boolean =
    checkIfEnabledFor(country) && value()
