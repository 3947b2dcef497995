/*
 * Reads the "code" integer from a JSON object, and optInt yields 0 when the key is absent or not a
 * number.
 */
package com.alsabex.selfcare.v2.settings.repo

import org.json.JSONObject

object RoamingCapAmountCodeMapper: (JSONObject) -> Int {
    override fun invoke(json: JSONObject): Int {
        return json.optInt("code")
    }
}
