package com.alsabex.selfcare.util

import android.content.Context
import android.net.http.SslError
import app.whatsnew.WhatsNewPreferences
import com.kddi.kdla.jp.R

/**
 * Tells the user that a web page's certificate couldn't be trusted, so the page was not loaded.
 * The main screen also keeps one instance over its what's-new store.
 */
class SslErrorDialogs(val whatsNewPreferences: WhatsNewPreferences) {

    companion object {
        @JvmStatic
        fun show(context: Context, error: SslError?) {
            DialogHelper.buildDialog(context, context.getString(R.string.ssl_error_title),
                    context.getString(R.string.ssl_error_message, error?.url ?: "")).show()
        }

        @JvmStatic
        fun handleSslError(context: Context, error: SslError?) = show(context, error)
    }
}
