package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Intent
import io.reactivex.functions.Consumer
import logging.AppLogger

/** Without its image the share still goes out, as text. */
class ShareErrorHandler(private val activity: Activity, private val shareIntent: Intent) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.logError(error)
        activity.startActivity(shareIntent)
    }
}
