/*
 * Reads the integer under "code", and optInt gives 0 when the key is missing or not numeric.
 */
package com.alsabex.selfcare.v2.settings.repo

import org.json.JSONObject

object RoamingCapAmountCodeFallbackMapper: (JSONObject) -> Int {
    override fun invoke(json: JSONObject): Int {
        return json.optInt("code")
    }
}
