/*
 * Wraps a JSON object response in a PopupWithDefaultResponse by handing it unchanged to that
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.PopupWithDefaultResponse
import org.json.JSONObject

internal object BoostPurchaseSetMapper : (JSONObject) -> PopupWithDefaultResponse {
    override fun invoke(json: JSONObject): PopupWithDefaultResponse {
        return PopupWithDefaultResponse(json)
    }
}
