package com.alsabex.selfcare.v2.login

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R

/**
 * The code entry of one login action (the "x-action" argument): it asks the login flow, shared with
 * the activity, to send the code when it opens and again on resend; subclasses set up the code field.
 */
abstract class OTPFragmentV2 : BaseFragment() {
    val viewModel: LoginFlowViewModel by lazy {
        OTPFragmentV2SharedViewModelDefault2(this, OTPFragmentV2SharedViewModelDefault1(this), null).invoke() as LoginFlowViewModel
    }
    val loginAction: LoginActions.Action by lazy { requireArguments().getParcelable<LoginActions.Action>("x-action")!! }
    lateinit var bResend: View

    abstract fun initOtpView()

    override fun getScreenTag(): String = "OTPFragment"

    override fun getInitialMessage(): String = "OTP Verification"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_otp_verification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bResend = view.findViewById(R.id.bResend)
        bResend.setOnClickListener { onResendingOTPClicked() }
        initOtpView()
        if (savedInstanceState == null) viewModel.dispatch(LoginFlowViewModel.Event.RegisterRequested, true)
    }

    /** The resend button (also landing DispatchingClickListener 11): the code is sent again. */
    fun onResendingOTPClicked() = viewModel.dispatch(LoginFlowViewModel.Event.RegisterRequested, true)

    /** A register step with data goes on with the device location: asks for it. */
    fun proceedWithRegistration() {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
    }
}
