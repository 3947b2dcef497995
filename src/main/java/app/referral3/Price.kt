/*
 * Gson fills currency, prefix and value from JSON; keys missing from the JSON keep an empty string
 * or zero.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("currency")
    val currency: String? = "",
    @SerializedName("prefix")
    val prefix: String?= "",
    @SerializedName("value")
    val value: Int = 0,
)
