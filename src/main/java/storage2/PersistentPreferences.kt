/*
 * Preferences store named persistentPreferences, whose values survive logout.
 */
package storage2

import android.content.Context
import app.prefs.SharedPrefsStore

class PersistentPreferences(context: Context) : SharedPrefsStore(context, "persistentPreferences", clearOnLogout = false) {

}
