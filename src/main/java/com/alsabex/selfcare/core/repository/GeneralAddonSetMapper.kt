/*
 * Wraps a JSON object response in a PopupResponse by passing it unchanged to that constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.PopupResponse
import org.json.JSONObject

internal object GeneralAddonSetMapper : (JSONObject) -> PopupResponse {
    override fun invoke(json: JSONObject): PopupResponse {
        return PopupResponse(json)
    }
}
