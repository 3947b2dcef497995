package com.alsabex.selfcare.ui.fragment

import analytics.EventTracker
import android.app.Activity
import com.alsabex.selfcare.util.DialogHelper

/**
 * Runs one of two delayed actions. Kind 0 reports an updated card on CreditCardFragment (the
 * counterpart of CardFailureRunnable) with the card's last four digits and pay type. Kind 1 shows
 * the given title and message on the activity.
 */
class LogActionRunnable(
    private val kind: Int,
    private val target: Any,
    private val first: String?,
    private val second: String?,
) : Runnable {

    constructor(fragment: CreditCardFragment, lastFourDigits: String?, payType: String?) :
            this(0, fragment, lastFourDigits, payType)

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as CreditCardFragment
                if (fragment.isActivityDetached()) {
                    return
                }
                EventTracker.trackEvent(
                    "cardOnFileUpdateSuccess",
                    "Update Credit Card",
                    "Card on File Update Success",
                    "",
                    0,
                )
                fragment.callback?.onCardResult(first, second)
                fragment.redirectedToReturnUrl = true
                fragment.finishOrPop()
            }

            else -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    DialogHelper.buildDialog(activity, first, second).show()
                }
            }
        }
    }
}
