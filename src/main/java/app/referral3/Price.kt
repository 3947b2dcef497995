package app.referral3

import aq.b_2

/**
 * Unlike currency and prefix, value is non-nullable and defaults to 0.
 */
data class Price(
    @b_2("currency")
    val currency: String? = "",
    @b_2("prefix")
    val prefix: String?= "",
    @b_2("value")
    val value: Int = 0,
)
