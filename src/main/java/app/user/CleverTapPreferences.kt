/*
 * Names the "clevertap" preference file; the store adds no members.
 */
package app.user

import android.content.Context
import app.prefs.SharedPrefsStore

class CleverTapPreferences(context: Context) : SharedPrefsStore(context, "clevertap")
