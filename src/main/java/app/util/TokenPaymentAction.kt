/*
 * Claims a bonus with the stored token. execute adds the user service's claimBonus request to the
 * caller's CompositeDisposable, sends a null token as an empty string and returns true. isEnabled
 * always returns false.
 */
package app.util

import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

class TokenPaymentAction(private val token: String?) : PaymentAction {

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {
        paymentCompositeDisposable!!.add(
                AmApplication.getInstance().k6Service.get().userService.claimBonus(token ?: "")
        )
        return true
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
