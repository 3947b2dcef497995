/*
 * Builds a ZendeskTicketsResponse from a JSONObject, as a reusable function object for Rx map
 * calls.
 */
package com.alsabex.selfcare.core.repository

import account.json.ZendeskTicketsResponse
import org.json.JSONObject

internal object ZendeskTicketsParser : Function1<JSONObject, ZendeskTicketsResponse> {
    override fun invoke(json: JSONObject) = ZendeskTicketsResponse(json)
}
