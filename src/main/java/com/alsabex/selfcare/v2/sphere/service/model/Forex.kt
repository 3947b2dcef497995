package com.alsabex.selfcare.v2.sphere.service.model

import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers

/**
 * The rate between the card's base currency and a country's currency, e.g. a base of 1 SGD and a
 * currency of 0.74 USD reads "1 SGD = 0.74 USD". Empty while the country's currency is unknown.
 */
data class Forex(val baseCurrency: Currency, val currency: Currency?) : java.io.Serializable {
    val rateText: String
        get() {
            val target = currency ?: return ""
            if (!target.isValid || !baseCurrency.isValid) return ""
            val rate = Currency(target.code, target.value.divide(baseCurrency.value, 4, java.math.RoundingMode.HALF_UP), "")
            return "1 ${baseCurrency.code} = ${CurrencyMappers.CodeSuffixCurrencyFormatter().apply(rate)}"
        }
}
