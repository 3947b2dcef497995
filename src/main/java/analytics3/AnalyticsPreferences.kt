/*
 * Bridges a preference screen's boolean reads and writes to the user settings, mapping one
 * recognized key onto the gaStatus value; any other key is logged and ignored.
 */
package analytics3

import androidx.preference.PreferenceDataStore
import app.user.UserPreferences
import logging.AppLogger

class AnalyticsPreferences(val settings: UserPreferences) : PreferenceDataStore(){

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return when (key) {
            "analytics_load_from_local" -> settings.gaStatus.value
            else -> defValue.also {
                AppLogger.log("Key `$key` is undefined! returning false")
            }
        }
    }

    /**
     * Writes for unknown keys are dropped after logging, so nothing is stored.
     */
    override fun putBoolean(key: String, value: Boolean) {
        when (key) {
            "analytics_load_from_local" -> settings.gaStatus.value = value
            else -> AppLogger.log("Key `$key` is undefined! No value has been set")
        }
    }
}
