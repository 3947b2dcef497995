/*
 * Gets the content Uri of the written image and sends the share intent it was given, changed in
 * place, so the text extras already on it go out too.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Consumer

/** Starts the share with the image attached beside its text. */
class ShareSuccessHandler(private val activity: Activity, private val shareIntent: Intent) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this grant the receiving app could not open the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(shareIntent)
    }
}
