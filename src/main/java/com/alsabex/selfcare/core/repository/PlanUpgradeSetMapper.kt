/*
 * Wraps a JSON object response in a CodeResponse by passing it directly to that constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.CodeResponse
import org.json.JSONObject

internal object PlanUpgradeSetMapper : (JSONObject) -> CodeResponse {
    override fun invoke(json: JSONObject): CodeResponse {
        return CodeResponse(json)
    }
}
