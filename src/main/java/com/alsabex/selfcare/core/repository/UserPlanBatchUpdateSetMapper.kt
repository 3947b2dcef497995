/*
 * Wraps a JSON object response in a StatusOnlyResponse by handing it unchanged to that
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.StatusOnlyResponse
import org.json.JSONObject

internal object UserPlanBatchUpdateSetMapper : (JSONObject) -> StatusOnlyResponse {
    override fun invoke(json: JSONObject): StatusOnlyResponse {
        return StatusOnlyResponse(json)
    }
}
