package com.alsabex.selfcare.util.webview

import app.esim.ESimManager
import com.kddi.kdla.jp.R
import logging.AppLogger
import toast.ToastHelper

/**
 * Receives eSIM installation status callbacks and displays the corresponding
 * success or failure dialog in the hosting [WebViewFragment].
 *
 * @param fragment The WebViewFragment used to show feedback dialogs and toasts.
 */
class ESimStatusListener(
    private val fragment: WebViewFragment
) : ESimManager.ESimCallback {
    /**
     * Called when the eSIM profile has been successfully installed.
     * Shows a success dialog on the hosting fragment.
     */
    override fun onSuccess() {
        AppLogger.tag("WebViewFragment").info("eSimManager: onSuccess")
        WebViewFragment.showESimDialog(fragment, false)
    }

    /**
     * Called when the eSIM operation starts.
     * Shows a toast notifying the user that the eSIM installation has been initiated.
     */
    override fun onStarted() {
        fragment.context?.let {
            ToastHelper.show(R.string.esim_initiated, it)
        }
    }

    /**
     * Called when the eSIM profile installation fails.
     * Shows a failure dialog on the hosting fragment.
     */
    override fun onFailure() {
        AppLogger.tag("WebViewFragment").info("eSimManager: onFailure")
        WebViewFragment.showESimDialog(fragment, true)
    }

}
