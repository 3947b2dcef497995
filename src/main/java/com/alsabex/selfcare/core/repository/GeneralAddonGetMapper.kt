/*
 * Parses a JSON array into general add-ons through AccountParser.parseGeneralAddons, passing false
 * as its second argument.
 */
package com.alsabex.selfcare.core.repository

import account.json.AccountParser
import org.json.JSONArray

internal object GeneralAddonGetMapper : (JSONArray) -> Any? {
    override fun invoke(json: JSONArray): Any? {
        return AccountParser.parseGeneralAddons(json, false);
    }
}
