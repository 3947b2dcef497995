/*
 * Gson model of image URL strings. tickIcon alone is non-nullable, yet a JSON null can still set
 * it to null through reflection.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class ImageUrl (
    @SerializedName("landing_page_banner") var landingPageBanner:String? = "",
    @SerializedName("pricing_table") var pricingTable:String? = "",
    @SerializedName("product_banner") var productBanner:String? = "",
    @SerializedName("tick_icon") var tickIcon:String = "",
)
