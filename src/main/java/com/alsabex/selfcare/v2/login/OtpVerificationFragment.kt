/*
 * Sets up etOtp as a six-field OTP input that reports to OtpEntryListener. Every step is skipped
 * while the fragment has no view.
 */
package com.alsabex.selfcare.v2.login

import affan.ahmad.otp.OTPView
import com.kddi.kdla.jp.R

class OtpVerificationFragment : OTPFragmentV2() {
    var otpView: OTPView? = null

    override fun initOtpView() {
        otpView = view?.findViewById(R.id.etOtp)
        otpView?.setFieldCount(6)
        otpView?.setOTPListener(OtpEntryListener(this))
    }
}
