/*
 * Wraps a JSON object response in a StatusResponse by passing it straight to that constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.StatusResponse
import org.json.JSONObject

internal object TalkCreditPurchaseSetMapper : (JSONObject) -> StatusResponse {
    override fun invoke(json: JSONObject): StatusResponse {
        return StatusResponse(json)
    }
}
