/*
 * Preference store over the file named advertising that holds the last advertising ID sent.
 */
package com.alsabex.selfcare.model.ads

import android.content.Context
import app.prefs.SharedPrefsStore

class AdvertisingPrefs(context: Context) : SharedPrefsStore(context, "advertising", false)
