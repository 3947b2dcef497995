package app.util

import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import ys.a_2

/**
 * Most implementations dereference paymentCompositeDisposable with !!, so passing null throws.
 */
interface PaymentAction {
    fun execute(paymentCompositeDisposable: a_2?, dialog: BaseDialog?): Boolean

    fun isEnabled(): Boolean
}
