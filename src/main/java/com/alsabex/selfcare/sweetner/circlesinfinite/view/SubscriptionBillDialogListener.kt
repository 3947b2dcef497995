/*
 * Dialog button handler that closes the dialog, clears the view model's selection, then pops the
 * back stack immediately, in that order.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import com.alsabex.selfcare.ui.dialog.CustomDialog

class SubscriptionBillDialogListener(private val fragment: SubscriptionBillFragment) : CustomDialog.DialogConfig.DialogActionListener {

    override fun onClick(dialog: CustomDialog, view: View): Boolean {
        dialog.finish()
        fragment.viewModel.clearSelection()
        fragment.fragmentManager?.popBackStackImmediate()
        return false
    }

}
