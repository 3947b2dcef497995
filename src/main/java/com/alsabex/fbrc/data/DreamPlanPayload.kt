package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * The dream plan page's texts. offerPrice and upgradeButtonText hold <price_value> (and
 * <original_price_value>) where the page puts the plan's prices.
 */
class DreamPlanPayload(
    @SerializedName("offer_price") val offerPrice: String,
    @SerializedName("offer_description") val offerDescription: OfferDescription,
    @SerializedName("upgrade_button_text") val upgradeButtonText: String,
) {
    /** The terms shown under the offer while the plan is not active. */
    class OfferDescription(@SerializedName("inactive") val inactive: String)
}
