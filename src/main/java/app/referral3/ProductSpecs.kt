package app.referral3

import com.google.gson.annotations.SerializedName

/** The specs of a family plan product: the benefits its page lists. */
data class ProductSpecs(
    @SerializedName("benefits") var benefits: Benefits? = Benefits(),
)
