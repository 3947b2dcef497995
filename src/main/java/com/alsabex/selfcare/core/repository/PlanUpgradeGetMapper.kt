/*
 * Maps a response to a PlanUpgradeModel built only from its nested "result" object: the banner
 * URL, title texts, no-card error texts, button title and optional plan details.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.UpgradePlanDetailsModel
import device.DateFormatter
import org.json.JSONObject

internal object PlanUpgradeGetMapper : (JSONObject) -> PlanUpgradeModel? {
    override fun invoke(json: JSONObject): PlanUpgradeModel? {
        val code = json.optInt("code")
        val status = DateFormatter.optString(json, "status", null)
        // Yields null when "result" is missing or is not an object.
        return json.optJSONObject("result")?.let {result ->

            val bannerImageUrl = DateFormatter.optString(result, "banner_image_url", null)
            // planDetails stays null when "plan_details" is absent; inside it, a missing amount
            // becomes NaN through optDouble.
            val planDetails = result.optJSONObject("plan_details")?.let {
                val id = DateFormatter.optString(it, "id", null)
                val amount = it.optDouble("amount")
                UpgradePlanDetailsModel(id, amount)
            }

            val title = DateFormatter.optString(result, "title", null)
            val subTitle = DateFormatter.optString(result, "subtitle", null)
            val cardErrorHeader = DateFormatter.optString(result, "no_card_error_header", null)
            val cardErrorMessage = DateFormatter.optString(result, "no_card_error_message", null)
            val buttonTitle = DateFormatter.optString(result, "button_title", null)

            // planDetails is passed last, after the six text values in exactly this order.
            PlanUpgradeModel(bannerImageUrl, title, subTitle, cardErrorHeader, cardErrorMessage, buttonTitle, planDetails)
        }
    }
}
