/*
 * Reduces a response to its integer "code" field, giving 0 when it is missing or not numeric.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object CancelPortingSetMapper : (JSONObject) -> Int {
    override fun invoke(json: JSONObject): Int {
        return json.optInt("code")
    }
}
