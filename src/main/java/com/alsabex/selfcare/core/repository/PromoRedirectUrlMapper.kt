/*
 * Extracts the redirect address from the url field of a JSON response.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object PromoRedirectUrlMapper : (JSONObject) -> String {
    override fun invoke(json: JSONObject): String = json.optString("url")
}
