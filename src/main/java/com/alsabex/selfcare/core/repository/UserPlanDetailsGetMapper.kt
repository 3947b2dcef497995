/*
 * Parses a response through UserPlanResponse and returns only its userPlan, typed loosely as Any?.
 */
package com.alsabex.selfcare.core.repository

import account.json.UserPlanResponse
import org.json.JSONObject

internal object UserPlanDetailsGetMapper : (JSONObject) -> Any? {
    override fun invoke(json: JSONObject): Any? {
        return UserPlanResponse(json).userPlan
    }
}
