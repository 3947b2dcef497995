/*
 * Any dialog button, whatever its which value, dispatches RetryRequested to the OTP fragment's
 * view model.
 */
package com.alsabex.selfcare.v2.login

import android.content.DialogInterface

class OtpDialogClickListener(val fragment: OTPFragmentV2) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val event = LoginFlowViewModel.Event.RetryRequested
        this.fragment.viewModel.dispatch(event)
    }
}
