/*
 * Runs one of four UI actions picked by kind: it shows a non-cancelable dialog, posts a delayed
 * RoamingRunnable from an add-on list, launches the credit card update screen, or forwards its
 * fields to GaugeManager.c. The general constructor takes kind directly, while the dashboard
 * constructor fixes kind to 2.
 */
package app.runnables

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.ui.dialog.CreditCardUpdateDialog
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.RoamingRunnable
import com.alsabex.selfcare.ui.fragment.SubPlusAddonListFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.ApplicationProcessState

class DispatchTask : Runnable {
    val kind: Int
    val target: Any?
    val message: Any?
    val extra: String

    constructor(kind: Int, target: Any?, message: Any?, extra: String) {
        this.kind = kind
        this.target = target
        this.message = message
        this.extra = extra
    }

    constructor(target: LegacyDashboardActivity, extra: String, message: String?) {
        kind = 2
        this.target = target
        this.extra = extra
        this.message = message
    }

    override fun run() {
        when (kind) {
            0 -> {
                // extra and message are passed right after the dialog, and the other five
                // arguments stay null.
                val dialog: Dialog = DialogHelper.buildDialog(
                        target as CommonActionDialog,
                        extra,
                        message as String?,
                        null,
                        null,
                        null,
                        null,
                        null
                )
                dialog.show()
                dialog.setCancelable(false)
            }
            1 -> {
                val fragment = target as SubPlusAddonListFragment
                val addon = message as String?
                try {
                    // The runnable is posted 400 ms later on the item holder's root view. Any
                    // exception thrown while posting is printed and swallowed, so the task ends
                    // quietly.
                    fragment.mItemHolder.rootView.postDelayed(RoamingRunnable(0, fragment, addon, extra), 400L)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                // Unlike the other branches, this cast needs a non-null message; a null message
                // makes it throw.
                val message: String = this.message as String
                val activity: Context = target as LegacyDashboardActivity
                val cardData = CreditCardUpdateDialog.CardDialogData()
                cardData.cardSuffix = extra
                cardData.cardNumber = message
                val context: Context? = activity.getApplicationContext()
                // The card data travels through the static defaultData field rather than intent
                // extras. It must therefore be set before the activity starts, and a later
                // dispatch overwrites it.
                CreditCardUpdateDialog.CardDialogData.defaultData = cardData
                val intent = Intent(context, CreditCardUpdateDialog::class.java)
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (context != null) {
                    context.startActivity(intent)
                }
            }
            else -> GaugeManager.c(target as GaugeManager, extra, message as ApplicationProcessState?)
        }
    }
}
