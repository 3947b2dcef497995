/*
 * Passes the whole JSON object to the CountryListResponse constructor and reads no field here.
 */
package com.alsabex.selfcare.core.repository

import account.json.CountryListResponse
import org.json.JSONObject

internal object CountryListMapper : (JSONObject) -> CountryListResponse {
    override fun invoke(json: JSONObject): CountryListResponse = CountryListResponse(json)
}
