/*
 * One LiveData observer shared by three screens, with eventType choosing how the value is read and
 * which fragment type it is cast to. Type 0 turns a chat help error message into an error dialog.
 * Type 1 hides the IntlBillFragment loader and asks whether to resend the bill. Any other type
 * reads a network diagnosis status and updates the completion view. A fragment that does not match
 * its type throws ClassCastException.
 */
package com.alsabex.selfcare.help

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.ui.bills.DismissDialogListener
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.DiagnosisStatus
import com.kddi.kdla.jp.R
import dialogs.ResendBillDialogListener

// The event type selects which fragment the observed value is handled for.
class FragmentEventObserver(val fragment: BaseFragment, val eventType: Int) : Observer<Any?> {

    override fun onChanged(event: Any?) {

        when (eventType) {
            0 -> {
                // A null value is ignored. Any non-null message hides the container and shows
                // error dialog 400, but the message text itself is never displayed.
                val message = event as String?
                if (message != null) {
                    (fragment as ChatHelpFragment).showErrorDialog(400, null)
                    fragment.binding.container.visibility = View.GONE
                }
            }

            1 -> {
                (fragment as IntlBillFragment).apply {
                    // This cast only checks that the value is a Pair, and its contents are not
                    // used; any other type throws.
                    event as Pair<*, *>
                    viewModel.loaderVisibility.value = View.GONE
                    // The loader is hidden either way, but the dialog is built only while the
                    // activity is alive.
                    if (isActivityAlive()) {
                        val dialogConfig = CustomDialog.DialogConfig()
                        dialogConfig.title = context?.getString(R.string.resnd_bill_dialog_title)
                        dialogConfig.message = context?.getString(R.string.resnd_bill_dialog_message)
                        dialogConfig.backgroundColor = R.color.ncl_toolbar_bg_color
                        dialogConfig.textColor = R.color.ncl_textColorPrimary
                        dialogConfig.closeIcon = R.drawable.ic_close_dark
                        dialogConfig.positiveText = context?.getString(R.string.yes)
                        dialogConfig.negativeText = context?.getString(R.string.no)
                        dialogConfig.cancelable = false
                        dialogConfig.positiveListener = ResendBillDialogListener(3, this)
                        dialogConfig.negativeListener = DismissDialogListener(0)
                        dialogConfig.show(context)
                    }
                }
            }

            else -> {
                (fragment as NetworkDiagnosisFragment).apply {
                    val diagnosisStatus = event as DiagnosisStatus
                    // Unknown hides the whole completion view; every other status shows it.
                    completionViewBinding.container.visibility =
                            if (diagnosisStatus is DiagnosisStatus.Unknown) View.GONE
                            else View.VISIBLE

                    // Issue shows the icon and title with the awesome button label, while every
                    // other status hides them and uses the exit label.
                    if (diagnosisStatus is DiagnosisStatus.Issue) {
                        completionViewBinding.iconImage.visibility = View.VISIBLE
                        completionViewBinding.titleText.visibility = View.VISIBLE
                        completionViewBinding.primaryButton.text = getString(R.string.network_diagnosis_completion_awesome)
                    } else {
                        completionViewBinding.iconImage.visibility = View.GONE
                        completionViewBinding.titleText.visibility = View.GONE
                        completionViewBinding.primaryButton.text = getString(R.string.network_diagnosis_completion_exit)
                    }
                }
            }

        }
    }
}
