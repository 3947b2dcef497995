/*
 * Common contract: execute runs an action with a shared disposable container, and isEnabled gates
 * it.
 */
package app.util

import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

interface PaymentAction {
    fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean

    fun isEnabled(): Boolean
}
