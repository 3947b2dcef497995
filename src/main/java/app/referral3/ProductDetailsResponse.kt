/*
 * Top-level reply that pairs a numeric code with a list of ProductDetailsResult entries, which
 * defaults to empty.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class ProductDetailsResponse(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("result")
    val result: List<ProductDetailsResult> = listOf(),
)
