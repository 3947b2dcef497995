/*
 * Maps any response JSON to true without reading any of its fields.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

private object MarketingUpdateMapper : (JSONObject) -> Boolean {
    override fun invoke(json: JSONObject): Boolean = true
}
