package app.referral3

import aq.b_2

/**
 * result is non-nullable and defaults to an empty list.
 */
data class ProductDetailsResponse(
    @b_2("code")
    val code: Int? = 0,
    @b_2("result")
    val result: List<ProductDetailsResult> = listOf(),
)
