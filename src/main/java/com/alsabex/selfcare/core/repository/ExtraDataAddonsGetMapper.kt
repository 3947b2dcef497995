/*
 * Builds an AddonTileHandler for three add-on tiles (data, calls and sms) from one JSON object.
 * For each tile it reads a visible flag, a disabled flag, a disabled message and a pack list.
 */
package com.alsabex.selfcare.core.repository

import account.json.AccountParser
import device.DateFormatter
import org.json.JSONObject
import common.AddonTileHandler

internal object ExtraDataAddonsGetMapper : (JSONObject) -> AddonTileHandler {
    override fun invoke(json: JSONObject): AddonTileHandler {

        // Missing flags default to false, so an empty object gives hidden, enabled tiles.
        val isDataTileVisible = json.optBoolean("data_visible", false)
        val isCallTileVisible = json.optBoolean("calls_visible", false)
        val isSmsTileVisible = json.optBoolean("sms_visible", false)

        val isDataTileDisabled = json.optBoolean("data_disabled", false)
        val isCallTileDisabled = json.optBoolean("calls_disabled", false)
        val isSmsTileDisabled = json.optBoolean("sms_disabled", false)

        val fcDataPackOutOfStockMessage = DateFormatter.optString(json, "data_disabled_message", null)
        val fcCallsPackOutOfStockMessage = DateFormatter.optString(json, "calls_disabled_message", null)
        val fcSmsPackOutOfStockMessage = DateFormatter.optString(json, "sms_disabled_message", null)

        // optJSONArray gives null when a key is missing or is not an array, and that null goes on
        // to parseExtraAddons.
        val dataPacks = AccountParser.parseExtraAddons(json.optJSONArray("data"))
        val callPacks = AccountParser.parseExtraAddons(json.optJSONArray("calls"))
        val smsPacks = AccountParser.parseExtraAddons(json.optJSONArray("sms"))

        // Arguments are positional, with each group in data, calls, sms order; reordering them
        // silently swaps tiles.
        return AddonTileHandler(
            isDataTileVisible,
            isCallTileVisible,
            isSmsTileVisible,
            isDataTileDisabled,
            isCallTileDisabled,
            isSmsTileDisabled,
            fcDataPackOutOfStockMessage,
            fcCallsPackOutOfStockMessage,
            fcSmsPackOutOfStockMessage,
            dataPacks,
            callPacks,
            smsPacks
        )
    }
}
