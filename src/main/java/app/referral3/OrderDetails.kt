package app.referral3

import aq.b_2

/**
 * No parameter has a default, so all three strings must be supplied.
 */
data class OrderDetails(
    @b_2("delivery_details")
    val deliveryDetails: String,
    @b_2("header")
    val header: String,
    @b_2("description")
    val description: String,
)
