/*
 * Keeps the values of one feature-flag category in its own private SharedPreferences file, named
 * by the category's sharedPrefName, and puts that name plus an underscore in front of every key.
 * The settings screen installs it as its data store, so the switch "dashboard_revamp" in category
 * "basic_prefs" is saved as "basic_prefs_dashboard_revamp". reset wipes the whole file.
 */
package com.alsabex.selfcare.v2.secretprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore
import com.alsabex.fbrc.Resettable
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import logging.AppLogger

class FeatureFlagDataStore(context: Context, category: Category): PreferenceDataStore(), Resettable {
    private val sharedPref: SharedPreferences = context.getSharedPreferences(category.sharedPrefName, Context.MODE_PRIVATE)
    private val prefix = "${category.sharedPrefName}_"

    private fun compoundKey(key: String) = "$prefix$key"

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (sharedPref.contains(compoundKey(key)))
            sharedPref.getBoolean(compoundKey(key), defValue)
        else
            defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        return if (sharedPref.contains(compoundKey(key)))
            sharedPref.getString(compoundKey(key), defValue)
        else
            defValue
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(compoundKey(key), value).apply()
    }

    override fun putString(key: String, value: String?) {
        // A null value removes the entry, so later getString calls fall back to defValue.
        sharedPref.edit().putString(compoundKey(key), value).apply()
    }

    /**
     * Only the log text comes from the prefix, with its trailing underscore cut off; clear() drops
     * every entry in the file, prefixed or not, and apply() writes in the background.
     */
    override fun reset() {
        var prefName = prefix
        val occurrence = prefix.lastIndexOf("_")
        if (occurrence != -1)
            prefName = prefix.substring(0, occurrence)
        AppLogger.log("Resetting $prefName")
        sharedPref.edit().clear().apply()
    }
}
