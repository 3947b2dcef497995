/*
 * Reacts to passcode input for UserPasscodeValidateDialog. The first digit fades the status text;
 * a full passcode locks the input, shows progress and starts verifyUserPasscode on the
 * Koin-provided ApiService, keeping the disposable in the dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import app.network.ApiService
import org.koin.java.KoinJavaComponent
import com.alsabex.selfcare.ui.widget.PasscodeInputView

internal class PasscodeInputCallback(val dialog: UserPasscodeValidateDialog) : PasscodeInputView.PasscodeListener {

    override fun onFirstDigitEntered() {
        val itemHolder = dialog.mItemHolder
        itemHolder.statusText.animate()?.setDuration(600)?.alpha(0f)
    }

    override fun onPasscodeEntered(passcodeValue: String) {
        val itemHolder = dialog.mItemHolder
        // Blocks further entry while verification runs; nothing in this class re-enables it.
        itemHolder.passcodeInput.isEnabled = false
        itemHolder.statusText.animate().setDuration(700).alpha(0f)
        itemHolder.progressBar.visibility = View.VISIBLE
        val disposable = KoinJavaComponent.get<ApiService>(ApiService::class.java).verifyUserPasscode(passcodeValue)
        dialog.mDisposables.add(disposable!!)
    }

}
