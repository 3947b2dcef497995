/*
 * Mutable holder with empty defaults, whose ArrayList lets plan details be appended in place.
 */
package app.referral3

data class PlanSummaryData(
    var product_banner_image_url: String?="",
    var planDetailsList: ArrayList<String> = ArrayList(),
    var titlePrice: String?="",
    var tickIcon: String?="",
)
