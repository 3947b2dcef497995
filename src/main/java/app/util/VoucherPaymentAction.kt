/*
 * Applies a promo code. execute adds the user service's applyPromoCode request to the caller's
 * CompositeDisposable, sends a null code as an empty string and returns true. isEnabled always
 * returns false.
 */
package app.util

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

class VoucherPaymentAction(private val promoCode: String?) : PaymentAction {

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {
        paymentCompositeDisposable!!.add(
                AmApplication.getInstance().k6Service.get().userService.applyPromoCode(promoCode ?: "")
        )
        return true
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
