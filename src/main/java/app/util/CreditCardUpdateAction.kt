/*
 * Opens the credit-card update screen. execute builds an UpdateDialog, attaches the callback,
 * stores the dialog in UpdateDialog's static instance slot and then starts
 * CreditCardUpdateActivity. isEnabled mirrors the credit-card switch.
 */
package app.util

import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

class CreditCardUpdateAction(token: String?) : PaymentAction {

    /**
     * Must be set before execute runs, because execute dereferences it with !!.
     */
    @JvmField
    var context: Context? = null
    /**
     * May stay null; it is copied onto the dialog as it is.
     */
    @JvmField
    var callback: CreditCardUpdateActivity.UpdateCallback? = null

    override fun execute(paymentCompositeDisposable: CompositeDisposable?, dialog: BaseDialog?): Boolean {

        val updateDialog = CreditCardUpdateActivity.UpdateDialog()
        updateDialog.callback = callback
        val currentContext = context!!
        // The static instance is assigned before startActivity, so it is already in place when the
        // activity is launched.
        CreditCardUpdateActivity.UpdateDialog.instance = updateDialog

        currentContext.startActivity(Intent(currentContext,  CreditCardUpdateActivity::class.java))

        return true
    }

    override fun isEnabled(): Boolean {
        return SecurityDetailsPreferences(AmApplication.getApplication()).creditCard.isChecked
    }
}
