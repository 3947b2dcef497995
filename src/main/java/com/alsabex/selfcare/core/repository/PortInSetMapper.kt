/*
 * Returns the response's "code" integer, or 0 when it is missing or not numeric.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object PortInSetMapper : (JSONObject) -> Int {
    override fun invoke(json: JSONObject): Int {
        return json.optInt("code")
    }
}
