/*
 * Starts a data-boost add-on purchase. execute tracks the buy and adds the user service's purchase
 * request to the caller's CompositeDisposable, which then holds that request. When the
 * promo_purchase_allowed preference is set, it also logs a promo event built from the stored bank
 * name and the formatted boost amount. isEnabled mirrors the boost-purchase switch in the security
 * details preferences.
 */
package app.util

import app.circles.tracking.ClevertapVasTracker
import analytics.EventTracker
import app.user.UserPreferences
import com.alsabex.api.model.account.PaymentType
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.CompositeDisposable

class BoostPurchaseAction(
        private val msisdn: String?,
        private val planId: String?,
        private val paymentType: PaymentType?,
        private val useAutoDebit: Boolean,
        private val formattedDataBoostAmount: String
)
    : PaymentAction {

    private val analytics = ClevertapVasTracker()

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {
        // A null msisdn is tracked as an empty string, while the purchase call below receives the
        // raw nullable value.
        analytics.trackBoostBuy(msisdn ?: "", ViewIdentifierType.boost.name, null)
        // The container must be non-null. A null argument throws NullPointerException here, after
        // the tracking event has already been sent and before any purchase request is created.
        paymentCompositeDisposable!!.add(
                AmApplication.getInstance().k6Service.get().userService.purchaseAddon(
                        msisdn,
                        planId,
                        paymentType,
                        useAutoDebit
                )
        )

        // The flag defaults to false when it is absent, so the event is logged only once the flag
        // has been set to true. The label joins the bank name and the amount: bank_name "X" with
        // amount "5GB" gives "X - 5GB".
        if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getBooleanOr("promo_purchase_allowed", false)) {
            EventTracker.logEvent("promoBoostPurchasePayWithCard", "Boost", "Promo Boost Purchase Pay With Card", "${KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getString("bank_name")} - $formattedDataBoostAmount", 0)
        }

        return true
    }

    override fun isEnabled(): Boolean {
        return SecurityDetailsPreferences(AmApplication.getApplication()).boostPurchase.isChecked
    }
}
