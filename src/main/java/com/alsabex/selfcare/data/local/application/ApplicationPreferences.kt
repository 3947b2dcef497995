package com.alsabex.selfcare.data.local.application

import android.content.Context
import app.prefs.SharedPrefsStore

/**
 * The app-wide flags that outlive a user's session (the dashboard tooltip); all behaviour comes
 * from SharedPrefsStore.
 */
class ApplicationPreferences(context: Context) : SharedPrefsStore(context, "application", false)
