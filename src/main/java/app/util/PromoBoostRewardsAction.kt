/*
 * Fetches add-on details for a promo code and logs a promo-boost "pay with rewards" event. execute
 * always returns true when it completes. isEnabled uses the same boost-purchase switch as
 * BoostPurchaseAction.
 */
package app.util

import analytics.EventTracker
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.CompositeDisposable

class PromoBoostRewardsAction(
        private val promoCode : String?,
        private val amountLabel : String?
) : PaymentAction {

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {
        // A null promo code is sent as an empty string. A null container throws
        // NullPointerException before the request is created.
        paymentCompositeDisposable!!.add(
                AmApplication.getInstance().k6Service.get().userService.fetchAddonDetail(promoCode ?: "")
        )
        // Unlike BoostPurchaseAction, this event is logged on every call without checking the
        // promo flag. A null amountLabel is rendered by the string template as "null", giving for
        // example "X - null".
        EventTracker.logEvent("promoBoostPurchasePayWithRewards", "Boost", "Promo Boost Purchase Pay With Rewards", "${KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).getString("bank_name")} - $amountLabel", 0)
        return true
    }

    override fun isEnabled(): Boolean {
        return SecurityDetailsPreferences(AmApplication.getApplication()).boostPurchase.isChecked
    }
}
