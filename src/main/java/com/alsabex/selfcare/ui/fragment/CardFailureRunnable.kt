/*
 * Runs deferred work chosen by kind: kind 0 reports a failed card-on-file update from a
 * CreditCardFragment, and any other kind passes its three values to SessionManager.a. The values
 * are cast per kind at run time, so mismatched types throw ClassCastException.
 */
package com.alsabex.selfcare.ui.fragment

import analytics.EventTracker
import android.content.Context
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager

class CardFailureRunnable(
    private val kind: Int,
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as CreditCardFragment
                var error = first as String?
                val url = second as String?
                if (fragment.isActivityDetached) {
                    return
                }
                // replace drops every occurrence, so "TRANSACTION FAILED - Card declined" becomes
                // "Card declined".
                if (error != null && error.startsWith("TRANSACTION FAILED - ")) {
                    error = error.replace("TRANSACTION FAILED - ", "")
                }
                EventTracker.trackEvent(
                    "cardOnFileUpdateFailure",
                    "Update Credit Card",
                    "Card on File Update Failure",
                    "",
                    0,
                )
                // The callback is skipped if either value is null, but the fragment still closes
                // below.
                if (url != null && error != null) {
                    fragment.callback?.onCardResult(url, error)
                }
                fragment.redirectedToReturnUrl = true
                fragment.finishOrPop()
            }

            else -> SessionManager.a(target as SessionManager?, first as Context?, second as PerfSession?)
        }
    }
}
