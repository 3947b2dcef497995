/*
 * Gson model of a delivery address, nested inside Order.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

/**
 * Only zipcode is readable from Kotlin. The empty floor default applies only when the object is
 * built in code, because the class has no no-arg constructor.
 */
data class DeliveryDetail(
    @SerializedName("zipcode") val zipcode: String,
    @SerializedName("country") private val country: String,
    @SerializedName("unit") private val unit: String,
    @SerializedName("block") private val block: String,
    @SerializedName("floor") private val floor: String = "",
    @SerializedName("address_line_1") private val addressLine_1: String,
    @SerializedName("address_line_2") private val addressLine_2: String
)
