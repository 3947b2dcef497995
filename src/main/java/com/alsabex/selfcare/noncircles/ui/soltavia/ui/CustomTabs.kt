package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens [url] (an e-ticket) in a browser custom tab over [context]. */
fun Activity.launchCustomTabs(url: String, context: Context) {
    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
}
