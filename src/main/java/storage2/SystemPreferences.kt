/*
 * Preferences store named system, whose values are kept on logout.
 */
package storage2

import android.content.Context
import app.prefs.SharedPrefsStore

class SystemPreferences(context: Context) : SharedPrefsStore(context, "system", clearOnLogout = false) {
}
