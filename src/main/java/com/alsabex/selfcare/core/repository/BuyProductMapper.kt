/*
 * Wraps a JSON object response in a PopupWithDefaultResponse by passing it directly to that
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.PopupWithDefaultResponse
import org.json.JSONObject

internal object BuyProductMapper : (JSONObject) -> PopupWithDefaultResponse {
    override fun invoke(json: JSONObject): PopupWithDefaultResponse {
        return PopupWithDefaultResponse(json)
    }
}
