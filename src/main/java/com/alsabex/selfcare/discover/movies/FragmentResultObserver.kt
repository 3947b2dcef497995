/*
 * Provides a second shared LiveData observer: caseId picks a branch, and target, a fragment, view
 * or activity given at construction, is cast to the type that branch expects along with the
 * emitted value. Branches show a load error, open a dialog, toggle enabled state, forward a
 * bill-paid flag and reselect a tab, or finish an activity with a result. Any caseId other than 0
 * to 4 reaches the last branch, which assumes a CreateOpenChatActivity.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillDialogListener
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity
import openchat.OpenChatResult
import app.subscription2.BillSubscriptionResponse

// Shared observer; caseId selects which screen's handler runs for the target it was created with.
class FragmentResultObserver(
    @JvmField val caseId: Int,
    @JvmField val target: Any
) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        when (caseId) {
            0 -> (target as MovieDetailsFragment).let {
                // A null Throwable passes the nullable cast and is handed to showLoadError
                // unchanged.
                result as Throwable?
                it.showLoadError(result)
            }
            1 -> (target as SubscriptionBillFragment).let {
                // The cast is non-null, so a null emission throws here.
                result as BillSubscriptionResponse
                val listener = SubscriptionBillDialogListener(it)
                val builder = CustomDialog.DialogConfig()
                builder.title = result.title
                builder.description = result.message
                builder.title2 = result.actionButtonText
                builder.primaryListener = listener
                builder.cancelable = false
                builder.show(it.context)
            }
            2 -> (target as TextView).let {
                result as Boolean
                val isEnabled = result
                it.isEnabled = isEnabled
            }
            3 -> (target as QuiltV2Fragment).let {
                result as Boolean?
                val status = result ?: return
                val viewModel = it.sharedViewModel
                // postValue delivers the flag to observers on a later main-thread pass, not
                // synchronously.
                viewModel.observeBillPaidStatus.postValue(status)
                // Only a missing arguments Bundle stops here, after the flag is already posted; a
                // Bundle lacking arg_pos gives 0 from getInt, selecting tab 0.
                val posValue = it.arguments?.getInt("arg_pos") ?: return
                viewModel.selectTab(posValue, false)
            }
            4 -> (target as SpherePinResetLinkSentFragment).let {
                result as Boolean
                val isEnabled = result
                it.binding.actionButton.isEnabled = isEnabled
            }
            else -> (target as CreateOpenChatActivity).let {
                result as OpenChatResult
                // The result code is RESULT_OK in every case; only the arg_error_result extra
                // carries the error.
                it.setResult(Activity.RESULT_OK, Intent().putExtra("arg_error_result", result.error))
                it.finish()
            }
        }
    }
}
