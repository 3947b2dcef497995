/*
 * Once exactly six characters are entered, hides the keyboard and submits the code to the view
 * model. For a REGISTER_OTP action whose metadata has data, it then calls proceedWithRegistration.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.util.ViewUtils
import otpinput.OtpListener

class OtpEntryListener(val target: Any) : OtpListener {
    override fun onOtpEntered(s: String?) {
        var entered: String? = s
        // If target is not an OtpVerificationFragment, this throws ClassCastException on every
        // callback, even for short input.
        val host = this.target as OtpVerificationFragment
        // This matches the six fields set in OtpVerificationFragment. Null input or input of
        // another length, such as five digits, does nothing.
        val length = 6
        var shouldRequestLocation = false
        if (entered != null && entered.length == length) {
            var metadata: LoginActions.Action.Metadata?
            if (host.loginAction.type == ActionType.REGISTER_OTP) {
                metadata = host.loginAction.metadata
                if (metadata != null) {
                    if (metadata.data != null) {
                        shouldRequestLocation = true
                    }
                }
            }
            val view = host.bResend
            ViewUtils.hideKeyboard(view)
            host.viewModel.dispatch(LoginFlowViewModel.Event.OtpSubmitted(entered!!), false)
            if (shouldRequestLocation) {
                host.proceedWithRegistration()
            }
        }
    }
}
