/*
 * Passes the whole JSON object to the UserProfileResponse constructor and reads no field here.
 */
package com.alsabex.selfcare.core.repository

import account.json.UserProfileResponse
import org.json.JSONObject

internal object UserProfileMapper : (JSONObject) -> UserProfileResponse {
    override fun invoke(json: JSONObject): UserProfileResponse = UserProfileResponse(json)
}
