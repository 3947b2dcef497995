/*
 * Adapts a JSON array response into a BoostAddonList by passing it straight to that constructor.
 */
package com.alsabex.selfcare.core.repository

import account.json.BoostAddonList
import org.json.JSONArray

internal object BoostAddonGetMapper : (JSONArray) -> BoostAddonList {
    override fun invoke(json: JSONArray): BoostAddonList {
        return BoostAddonList(json)
    }
}
