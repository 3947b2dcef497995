/*
 * Drives a fingerprint prompt's icon and status text from the helper's authentication callbacks.
 * Errors, failed matches and help messages all go through showError, which shows red text with the
 * error icon; 1600 ms later a shared task restores the default icon and empty text. A hard error
 * also calls the listener's onError 1600 ms later, unless cancelled is true. Success drops any
 * pending reset, shows green text and calls onSuccess 1300 ms later, while the owning dialog sets
 * cancellationSignal and cancelled around each authenticate call.
 */
package com.alsabex.selfcare.ui.dialog.touchid

import android.widget.ImageView
import android.widget.TextView

import com.alsabex.selfcare.AmApplication
import com.kddi.kdla.jp.R

import fingerprint.FingerprintHelper

import signal.FingerprintCancellation

import theme.ThemeResources

class FingerprintAuthCallback(val fingerprintManager: FingerprintHelper, val icon: ImageView, val errorTextView: TextView, val listener: TouchIdCallback) : FingerprintHelper.Callback() {


    /**
     * A single shared instance, so removeCallbacks can find and drop a reset queued by an earlier
     * message.
     */
    private val clearErrorTask: Runnable
    var cancellationSignal: FingerprintCancellation? = null

    /**
     * When true, onAuthenticationError shows nothing and schedules no onError; the dialog sets it
     * just before cancelling the signal in onPause.
     */
    var cancelled: Boolean = false

    init {
        clearErrorTask = Runnable {
            errorTextView.text = ""
            icon.setImageResource(R.drawable.ic_fp_40px)
        }
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        if (!cancelled) {
            showError(errString)
            val task = Runnable { listener.onError() }
            // Uses the same 1600 ms as the message reset, so the listener hears of the error after
            // the message has been shown.
            icon.postDelayed(task, ERROR_TIMEOUT_MILLIS)
        }
    }

    override fun onAuthenticationFailed() {
        showError(icon.resources.getString(R.string.fingerprint_not_recognized))
    }

    override fun onAuthenticationHelp(helpString: CharSequence) {
        showError(helpString)
    }

    override fun onAuthenticationSucceeded(result: FingerprintHelper.AuthResult) {
        // Drops a pending reset so it cannot blank the success text and icon before onSuccess
        // runs.
        errorTextView.removeCallbacks(clearErrorTask)
        icon.setImageResource(R.drawable.ic_fingerprint_success)
        val app = AmApplication.getInstance()
        val green = ThemeResources.ColorResolver.resolveColor(app, (R.color.green))
        errorTextView.setTextColor(green)
        errorTextView.text = errorTextView.resources.getString(R.string.fingerprint_success)
        icon.postDelayed(Runnable { listener.onSuccess() }, SUCCESS_DELAY_MILLIS)
    }

    private fun showError(error: CharSequence) {
        icon.setImageResource(R.drawable.ic_fingerprint_error)
        errorTextView.text = error
        val app = AmApplication.getInstance()
        val themeColor = ThemeResources.ColorResolver.resolveColor(app, (R.color.red))
        errorTextView.setTextColor(themeColor)
        // Removing first restarts the window: a second message 1000 ms after the first is cleared
        // at 2600 ms, not at 1600 ms.
        errorTextView.removeCallbacks(clearErrorTask)
        errorTextView.postDelayed(clearErrorTask, ERROR_TIMEOUT_MILLIS)
    }

    companion object {

        private val ERROR_TIMEOUT_MILLIS: Long = 1600
        private val SUCCESS_DELAY_MILLIS: Long = 1300
    }

    interface TouchIdCallback {
        fun onSuccess()
        fun onError()
    }
}
