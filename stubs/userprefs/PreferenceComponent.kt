package userprefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for Firebase Messaging's auto-init setting under the shrunk name the marketing
 * settings call: the "auto_init" flag in messaging's own preferences file, which messaging reads
 * when it starts (on unless the user turned it off).
 */
class PreferenceComponent(context: Context) {
    val preferences = AutoInit(context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE))

    class AutoInit(private val prefs: SharedPreferences) {
        val store = Store(prefs)

        fun isEnabled(): Boolean = prefs.getBoolean("auto_init", true)
    }

    class Store(private val prefs: SharedPreferences) {
        fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    }
}
