/*
 * Reads the valid flag from a response, giving false when the field is missing.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

internal object PasscodeVerificationMapper : (JSONObject) -> Boolean {
    override fun invoke(json: JSONObject): Boolean = json.optBoolean("valid")
}
