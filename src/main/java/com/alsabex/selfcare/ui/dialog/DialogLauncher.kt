package com.alsabex.selfcare.ui.dialog

import android.os.Handler
import android.os.Looper

/** Shows a screen's dialog: the dialog's runnable builds and shows it on the main thread. */
object DialogLauncher {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(dialog: Runnable) {
        mainHandler.post(dialog)
    }
}
