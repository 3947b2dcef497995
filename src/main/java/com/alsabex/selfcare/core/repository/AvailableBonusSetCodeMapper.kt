/*
 * Reads the integer code field from a response, giving 0 when it is absent.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object AvailableBonusSetCodeMapper : (JSONObject) -> Int {
    override fun invoke(json: JSONObject): Int = json.optInt("code")
}
