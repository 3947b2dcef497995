/*
 * Names the "portin_details" store with no members of its own.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import app.prefs.SharedPrefsStore

class PortInDetailsPreferences(context: Context) :
    SharedPrefsStore(context, "portin_details", false)
