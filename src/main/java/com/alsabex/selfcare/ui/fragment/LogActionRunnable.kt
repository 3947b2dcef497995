package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import com.alsabex.selfcare.util.DialogHelper

/**
 * Runs one of two delayed actions. Kind 0 reports an updated card on CreditCardFragment with the
 * card's last four digits and pay type, through Logger2's case 0. Kind 1 shows the given title and
 * message on the activity.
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
            // The card-update success is Logger2's case 0, which Logger2 writes in full.
            0 -> Logger2(target as CreditCardFragment, first.orEmpty(), second.orEmpty()).run()

            else -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    DialogHelper.buildDialog(activity, first, second).show()
                }
            }
        }
    }
}
