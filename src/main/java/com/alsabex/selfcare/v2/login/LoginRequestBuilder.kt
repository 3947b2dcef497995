/*
 * Builds an OtpRequest from the action type when call() runs: an SMS login, an SMS registration,
 * or an email OTP. The email OTP goes either to an email address or, when the view model holds
 * pending input, becomes a phone-based verification request. Every request uses deviceInfo's
 * refresh token as deviceId.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.RequestType
import com.google.i18n.phonenumbers.NumberParseException
import app.otp.OtpRequest
import java.util.concurrent.Callable

class LoginRequestBuilder(
        val loginAction: LoginActions.Action,
        val viewModel: LoginFlowViewModel,
        val phoneNumber: String?,
        val isoCountryCode: String
) : Callable<OtpRequest> {
    /**
     * Only the phone branches call normalizePhoneNumber, so the plain email branch never raises
     * this.
     */
    @Throws(NumberParseException::class)
    override fun call(): OtpRequest {
        val action = this.loginAction.type
        // Every branch passes this same value as otpDuration.
        val otpDigitCount = 15
        val token = this.viewModel.deviceInfo
        // This when is an expression with no else, so it covers every ActionType. Adding a new
        // ActionType stops compilation until it gets a branch here.
        return when (action) {
            ActionType.LOGIN_OTP -> {
                val phone = LoginFlowViewModel.normalizePhoneNumber(this.phoneNumber, this.isoCountryCode)
                val prefix = this.viewModel.isdCode
                OtpRequest(
                        deviceId = token.getRefreshToken(),
                        isdCode = prefix,
                        otpDuration = otpDigitCount,
                        phoneNo = phone,
                        authMode = AuthMode.ENHANCED_SMS,
                        requestType = RequestType.LOGIN_MOBILE_OTP
                )
            }
            ActionType.LOGIN_EMAIL_OTP -> {
                val pendingCode = this.viewModel.pendingInput
                // A null pendingInput means a plain email login. Here phoneNumber holds the email
                // address, and a null one is sent as an empty string.
                if (pendingCode == null) {
                    val email = this.phoneNumber ?: ""
                    OtpRequest(
                            deviceId = token.getRefreshToken(),
                            email = email,
                            otpDuration = otpDigitCount,
                            authMode = AuthMode.ENHANCED_EMAIL_OTP,
                            requestType = RequestType.LOGIN_EMAIL_OTP
                    )
                } else {
                    // When pendingInput is set, the email OTP is verified against the normalized
                    // phone number and ISD code, with the channel and activity fields filled in.
                    val phone = LoginFlowViewModel.normalizePhoneNumber(this.phoneNumber, this.isoCountryCode)
                    val prefix = this.viewModel.isdCode
                    OtpRequest(
                            deviceId = token.getRefreshToken(),
                            isdCode = prefix,
                            otpDuration = otpDigitCount,
                            phoneNo = phone,
                            channel = "email",
                            authMode = AuthMode.ENHANCED_EMAIL_OTP,
                            requestType = RequestType.VERIFY_EMAIL_OTP,
                            activity = "verification"
                    )
                }
            }
            ActionType.REGISTER_OTP -> {
                val phone = LoginFlowViewModel.normalizePhoneNumber(this.phoneNumber, this.isoCountryCode)
                val prefix = this.viewModel.isdCode
                OtpRequest(
                        deviceId = token.getRefreshToken(),
                        isdCode = prefix,
                        otpDuration = otpDigitCount,
                        phoneNo = phone,
                        authMode = AuthMode.ENHANCED_SMS,
                        requestType = RequestType.REGISTER_WITH_OTP
                )
            }
        }
    }
}
