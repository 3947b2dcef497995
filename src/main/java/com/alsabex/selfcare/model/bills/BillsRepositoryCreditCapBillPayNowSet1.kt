/*
 * Ignores the given JSON and always returns a new EmptyResponse, whatever the input holds.
 */
package com.alsabex.selfcare.model.bills

import account.json.EmptyResponse
import org.json.JSONObject

object BillsRepositoryCreditCapBillPayNowSet1:
    Function1<JSONObject, EmptyResponse> {
    override fun invoke(p1: JSONObject): EmptyResponse {
        return EmptyResponse()
    }
}
