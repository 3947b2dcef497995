/*
 * Preferences store named whats_new, built on SharedPrefsStore with false as its third argument.
 */
package app.whatsnew

import android.content.Context
import app.prefs.SharedPrefsStore

class WhatsNewPreferences(context: Context) : SharedPrefsStore(context, "whats_new", false)
