/*
 * Formats a model Currency amount as text through ICU, using a fixed English locale and fraction
 * digits taken from the currency code. CurrencyFormatter.apply builds the ICU formatter and hands
 * it to a subclass's formatAmount, which decides how the currency appears: with its symbol, with
 * no symbol, or with the code appended. Any exception in either stage drops to a plain java.text
 * number with at most two decimals, and to "-" if that fails too.
 */
package com.alsabex.selfcare.v2.sphere.service.mapper

import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.icu.util.ULocale

import io.reactivex.functions.Function

import java.util.Locale
import timber.log.Timber

abstract class CurrencyMappers {

    companion object {
        /**
         * Both locales are built lazily on first access and then reused for every call.
         */
        private val uLocale = lazy { ULocale("en", "jp".uppercase()) }
        val locale = lazy { Locale("en", "jp".uppercase()) }
    }

    abstract class CurrencyFormatter : Function<com.alsabex.selfcare.v2.sphere.service.model.Currency, String> {
        override fun apply(t: com.alsabex.selfcare.v2.sphere.service.model.Currency): String {
            try {
                // Throws for a code ICU cannot resolve, which sends control to the java.text
                // fallback in the catch block.
                val icuCurrency = Currency.getInstance(t.code)
                val format = NumberFormat.getCurrencyInstance(uLocale.value)
                // Caps decimals at the currency's default, so a zero-digit currency such as JPY
                // prints no fraction part.
                format.maximumFractionDigits = icuCurrency.defaultFractionDigits
                format.currency = icuCurrency
                return formatAmount(format, icuCurrency, t)
            } catch (ignored: Exception) {
                // tries with java.text.NumberFormat
                return try {
                    // Uses the device's default locale rather than the fixed ICU locale, and adds
                    // no currency symbol or code.
                    val format = java.text.NumberFormat.getInstance()
                    format.maximumFractionDigits = 2
                    format.format(t.amount)
                } catch (ignored: Exception) {
                    "-"
                }
            }
        }

        abstract fun formatAmount(
            format: NumberFormat,
            icuCurrency: Currency,
            currency: com.alsabex.selfcare.v2.sphere.service.model.Currency
        ): String
    }

    class PlainCurrencyFormatter : com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers.CurrencyFormatter() {
        override fun formatAmount(
            format: NumberFormat,
            icuCurrency: Currency,
            currency: com.alsabex.selfcare.v2.sphere.service.model.Currency
        ): String {
            val result = format.format(currency.amount)
            // Logs the result under the apply24 tag, together with the currency's default fraction
            // digits and symbol.
            Timber.tag("apply24")
                .i(
                    "fmt: %s | frac: %d | sym: %s",
                    result,
                    icuCurrency.defaultFractionDigits,
                    icuCurrency.symbol
                )
            return result
        }
    }

    class StrippedPatternCurrencyFormatter :
        com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers.CurrencyFormatter() {
        override fun formatAmount(
            format: NumberFormat,
            icuCurrency: Currency,
            currency: com.alsabex.selfcare.v2.sphere.service.model.Currency
        ): String {
            // If format is not a DecimalFormat, the cast throws and apply falls back to the
            // java.text path.
            val decimalFormat = format as DecimalFormat

            // drop the currency sign placeholder from the pattern
            val pattern = decimalFormat.toPattern()
            decimalFormat.applyPattern(pattern.replace("¤", ""))

            val result = format.format(currency.amount)
            Timber.tag("apply24")
                .i(
                    "fmt: %s | frac: %d | sym: %s",
                    result,
                    icuCurrency.defaultFractionDigits,
                    icuCurrency.symbol
                )
            return result
        }
    }

    class CodeSuffixCurrencyFormatter :
        com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers.CurrencyFormatter() {
        override fun formatAmount(
            format: NumberFormat,
            icuCurrency: Currency,
            currency: com.alsabex.selfcare.v2.sphere.service.model.Currency
        ): String {
            val decimalFormat = format as DecimalFormat

            // drop the currency sign placeholder from the pattern
            val pattern = decimalFormat.toPattern()
            decimalFormat.applyPattern(pattern.replace("¤", ""))

            // With the sign removed, a number rendered as 1,234.50 for code USD comes out as
            // "1,234.50 USD".
            val result = "${format.format(currency.amount)} ${currency.code}"
            Timber.tag("apply24")
                .i(
                    "fmt: %s | frac: %d | sym: %s",
                    result,
                    icuCurrency.defaultFractionDigits,
                    icuCurrency.symbol
                )
            return result
        }
    }

}
