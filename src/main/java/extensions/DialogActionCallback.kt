package extensions

import app.util.PaymentAction
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * The action of a dialog's button as a screen writes it: [processAction] runs when the button is
 * pressed (the dialog's subscriptions and the dialog handed in), [onCancel] answers whether a
 * cancel is handled. The dialog runs it as its [PaymentAction].
 */
interface DialogActionCallback : PaymentAction {
    fun processAction(compositeDisposable: CompositeDisposable, dialog: BaseDialog?): Boolean

    fun onCancel(): Boolean

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean =
        processAction(paymentCompositeDisposable!!, dialog)

    override fun isEnabled(): Boolean = true
}
