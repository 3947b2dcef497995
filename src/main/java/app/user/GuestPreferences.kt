/*
 * Store backed by the "guest" preference file that records a login attempt.
 */
package app.user

import android.content.Context
import app.prefs.SharedPrefsStore

class GuestPreferences(context: Context) : SharedPrefsStore(context, "guest"), LoginAttemptTracker {
	override fun markLoginTried() = putBoolean("tried_login", true)
}
