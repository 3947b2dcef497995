/*
 * Relays eSim manager callbacks to a WebSignUpFragment: start shows a toast, and success and
 * failure are logged and open the fragment's eSim dialog with false and true.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import com.kddi.kdla.jp.R
import app.esim.ESimManager.ESimCallback
import logging.AppLogger
import toast.ToastHelper

class ESimCallbackListener(val fragment: WebSignUpFragment) : ESimCallback {
    override fun onStarted() {
        // The toast is skipped when the fragment has no context, for example after it is detached.
        val context: Context = fragment.context ?: return
        ToastHelper.show(R.string.esim_initiated, context)
    }

    override fun onSuccess() {
        AppLogger.tag("WebSignUpFragment").log("eSimManager: onSuccess")
        fragment.showESimDialog(false)
    }

    override fun onFailure() {
        AppLogger.tag("WebSignUpFragment").log("eSimManager: onFailure")
        fragment.showESimDialog(true)
    }
}
