/*
 * Turns an array of setting entries into a map from option_id to a value whose type follows
 * value_type. Boolean goes through AccountParser.readFlag, String and Time are kept as text,
 * Integer becomes a number, and JSON becomes IdentityInfo. A JSON entry without an object value
 * maps to null. An unknown value_type still adds its key, with a null value.
 */
package com.alsabex.selfcare.core.repository

import account.json.AccountParser
import app.referral.IdentityInfo
import org.json.JSONArray

internal object SettingsOptionListMapper : (JSONArray) -> HashMap<String, Any?> {
    override fun invoke(settingList: JSONArray): HashMap<String, Any?> {
        val settingMap = hashMapOf<String, Any?>()
        for (index in 0 until settingList.length()) {
            val settingObject = settingList.optJSONObject(index)
            val optionId = settingObject.optString("option_id")
            val typeOfValue = settingObject.optString("value_type")
            val optionValue: Any? = when {
                "Boolean" == typeOfValue ->
                    AccountParser.readFlag(settingObject, "value")

                "String" == typeOfValue ->
                    settingObject.optString("value")

                "Integer" == typeOfValue ->
                    settingObject.optInt("value")

                "JSON" == typeOfValue ->
                    settingObject.optJSONObject("value")?.run {
                        // A firstLetter or lastLetter given as the text null, in any letter case,
                        // is stored as null.
                        val validForVerification = optBoolean("validForVerification")
                        var firstLetter: String? = optString("firstLetter")
                        var lastLetter: String? = optString("lastLetter")
                        if (firstLetter != null && firstLetter.equals("null", ignoreCase = true)) {
                            firstLetter = null
                        }
                        if (lastLetter != null && lastLetter.equals("null", ignoreCase = true)) {
                            lastLetter = null
                        }
                        IdentityInfo(firstLetter, lastLetter, validForVerification)
                    }

                "Time" == typeOfValue ->
                    settingObject.optString("value")

                else -> null
            }
            // A repeated option_id overwrites the earlier value, so the last entry in the array
            // wins.
            settingMap[optionId] = optionValue
        }
        return settingMap
    }
}
