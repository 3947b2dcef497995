/*
 * Sends an add-on subscription request. execute first tracks the request, then adds the user
 * service's subscribeAddon call for the given SubscribeAction to the caller's CompositeDisposable.
 * It returns shouldDismiss, which is fixed at true. isEnabled mirrors the plan-update switch
 * rather than a switch of its own.
 */
package app.util

import app.circles.tracking.ClevertapVasTracker
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

class SubscribeAddOnAction(
        private val mSubscribeAction: SubscribeAction,
        private val source: String?
) : PaymentAction {

    /**
     * Never reassigned, so execute always returns true.
     */
    private val shouldDismiss = true

    private val analytics = ClevertapVasTracker()

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {
        // The third argument is the string "true" only when the action's toString() equals
        // "subscribe"; otherwise it is "false".
        analytics.trackBoostBuy(source ?: "", ViewIdentifierType.addon.name, ("subscribe" == mSubscribeAction.toString()).toString())
        // A null source is passed to the subscription as "", matching the tracking event.
        paymentCompositeDisposable!!.add(
                AmApplication.getInstance().k6Service.get().userService.subscribeAddon(
                        mSubscribeAction,
                        source ?: ""
                )
        )

        return shouldDismiss
    }

    override fun isEnabled(): Boolean {
        return SecurityDetailsPreferences(AmApplication.getApplication()).planUpdate.isChecked
    }
}
