/*
 * Routes a LiveData value to one of four fragment screens, picked by the mType fixed at
 * construction, and casts mFragment to the class that type expects. Type 0 reports errors on the
 * deactivate screen, type 1 reloads bills and opens a tab, type 2 hides a progress bar and may
 * show an error dialog, and any other type forwards a navigate event to the action listener. The
 * fragment passed in must match the type, or the cast throws ClassCastException on the first
 * change.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.kddi.kdla.jp.R
import toast.ToastHelper

class BaseFragmentObserver(
    val mFragment: BaseFragment,
    val mType: Int
) : Observer<Any?> {
    /**
     * A null value does nothing in types 0 and 2, and type 1 acts only on true, so null and false
     * are both ignored there.
     */
    override fun onChanged(it: Any?) = when(mType) {
        0 -> with(mFragment as CirclesInfiniteDeactivateFragment) {
            if (it != null) {
                // A GeneralServiceException gives both a toast and a dialog built from its title
                // and message; any other non-null value gives only the generic error toast.
                if (it is GeneralServiceException) {
                    context?.let { it1 -> ToastHelper.show(it1, it.message) }
                    showDialog(it.title, it.message, getString(R.string.okay))
                } else {
                    context?.let { it1 ->
                        ToastHelper.show(it1, getString(R.string.dialog_error_message_unknown))
                    }
                }
            }
        }
        1 -> with(mFragment as IntlBillFragment){
            if ((it as Boolean?) == true) {
                viewModel.loadBills()
                parentListener?.createFragmentForTab(
                    2004, false
                )?.let {
                    it1 -> it1.setTargetFragment(this, 2000)
                }
            }
        }
        2 -> with(mFragment as ZendeskTicketChatHistoryFragment) {
            if (it != null) {
                progressBar.visibility = View.GONE
                // Only true shows the error dialog; false just hides the progress bar.
                if (it as Boolean) {
                    showErrorDialog(400, null)
                }
            }
        }
        else-> with(mFragment as PlanRenewalOrderFragment){
            if (it is PlanRenewalViewModel.PlanRenewalEvent.NavigateEvent) {
                val extras = Bundle()
                extras.apply {
                    putString(
                        "exit_url", "/dashboard"
                    )
                    putInt("web_view_action_req", 103)
                }
                actionListener?.onActionResult(
                    it.action,
                    extras
                )
                // The back stack is popped only for a loaderOnly fragment, and only after the
                // action result has been sent.
                if (loaderOnly) {
                    fragmentManager?.popBackStack()
                }
            }
        }
    }
}
