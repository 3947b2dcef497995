package dialogs

import android.view.View
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog

/**
 * The resend-bill dialog's yes button (the shrinker's merged listener; kind 3 is the bill screen's
 * resend): asks for the selected bill by e-mail again, then closes the dialog.
 */
class ResendBillDialogListener(private val kind: Int, private val fragment: IntlBillFragment) :
    CustomDialog.DialogConfig.DialogActionListener {
    override fun onClick(dialog: CustomDialog, clickedView: View): Boolean {
        fragment.viewModel.billEmailRequest()
        return true
    }
}
