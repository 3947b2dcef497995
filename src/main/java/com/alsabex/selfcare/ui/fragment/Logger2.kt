/*
 * Does one of three jobs chosen by kind. Kind 0 finishes a successful card-on-file update on a
 * CreditCardFragment. Kind 1 opens a Zendesk chat from the dashboard activity with the two
 * strings. Any other kind logs an error and posts it as a diagnostic event. target is cast per
 * kind at run time, and text1 and text2 mean different things in each branch, so the caller must
 * match its values to the kind.
 */
package com.alsabex.selfcare.ui.fragment

import analytics.EventTracker
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import diagnostics.SnowplowDiagnosticEvent
import analytics2.DiagnosticLogger
import dispatch.EventTracker as NotificationHub
import helpdesk.ZendeskConfig
import helpdesk.startChat
import java.util.HashMap

class Logger2 : Runnable {
    private val kind: Int
    private val target: Any?
    private val text1: String
    private val text2: String

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as CreditCardFragment
                val cardNumber = text1
                val cardType = text2
                if (fragment.isActivityDetached) {
                    return
                }
                EventTracker.trackEvent(
                    "cardOnFileUpdateSuccess",
                    "Update Credit Card",
                    "Card on File Update Success",
                    "",
                    0,
                )
                // arguments is checked first because requireArguments throws when none are set. A
                // missing key defaults to "", which never matches.
                if (fragment.arguments != null &&
                    fragment.requireArguments().getString("screen_key", "").equals(
                        "CirclesZeroUpgradeFragment",
                        ignoreCase = true,
                    )
                ) {
                    // From the upgrade screen only the account data is refreshed, and its
                    // disposable is kept on the fragment. Neither the callback nor the target
                    // fragment gets a result.
                    val disposable =
                        AmApplication.Companion
                            .getInstance2()
                            .getK6Service()
                            .getAccountModule()
                            .refresh()
                            .execute(null)
                    fragment.disposables.add(disposable)
                } else {
                    fragment.callback?.onCardResult(cardNumber, cardType)
                    val targetFragment = fragment.targetFragment
                    // -1 is Activity.RESULT_OK, so the target fragment sees a successful request
                    // with no data.
                    targetFragment?.onActivityResult(fragment.targetRequestCode, -1, null)
                }
                fragment.redirectedToReturnUrl = true
                fragment.finishOrPop()
            }

            1 -> ZendeskConfig.zendeskChat.startChat(target as LegacyDashboardActivity, text1, text2)

            else -> {
                // target holds the format arguments, and null counts as none. The first Throwable
                // among them becomes the event's cause.
                val args = target as Array<Any?>?
                DiagnosticLogger.logError(text1, text2, *(args ?: emptyArray()))
                try {
                    val event =
                        SnowplowDiagnosticEvent(
                            text1,
                            DiagnosticLogger.format(text2, *(args ?: emptyArray())),
                            args.orEmpty().filterIsInstance<Throwable>().firstOrNull(),
                        )
                    NotificationHub.post(
                        "SnowplowTrackerDiagnostic",
                        HashMap<String, Any>().apply { put("event", event) },
                    )
                } catch (e: Exception) {
                    // Exceptions from building or posting the event are caught here and only
                    // logged as a message.
                    DiagnosticLogger.logMessage("q", "Error logger can't report the error: $e")
                }
            }
        }
    }

    /**
     * Fixes kind to 0, where text1 and text2 are passed on as card number and card type.
     */
    constructor(fragment: CreditCardFragment, cardNumber: String, cardType: String) {
        this.kind = 0
        this.target = fragment
        this.text1 = cardNumber
        this.text2 = cardType
    }

    constructor(kind: Int, target: Any?, text1: String, text2: String) {
        this.kind = kind
        this.target = target
        this.text1 = text1
        this.text2 = text2
    }
}
