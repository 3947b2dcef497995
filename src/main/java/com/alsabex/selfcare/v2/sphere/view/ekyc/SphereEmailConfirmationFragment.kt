/*
 * Runs the email one-time-code step inside a parent fragment and shares a verification view model
 * with that parent. The submit button requests a code, and a fully entered passcode is sent for
 * verification. Observed state then drives the screen. A verified state reports success to the
 * parent through onActivityResult, passing along this fragment's arguments. An error clears the
 * input and shows a dialog. The arguments choose which analytics event marks the screen view and
 * supply the email shown as the title.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStoreOwner
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.widget.PasscodeInputView
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.kddi.kdla.jp.R
import app.ui.binding.PasscodeBinding
import dialog.AlertDialogBuilder
import app.ui.FragmentFactory
import insurance.tracking.AnalyticsTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import jalvanix.LoadingController

class SphereEmailConfirmationFragment : BaseFragment(), PasscodeInputView.PasscodeListener {

    /**
     * Scoped to the parent fragment, so both fragments see the same state; the cast fails if there
     * is no parent.
     */
    internal val viewModel: EmailVerificationViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    /**
     * Set in onCreateView and read in onViewCreated, which runs afterwards.
     */
    private var insuranceFlow = false

    private lateinit var binding: PasscodeBinding

    /**
     * Null when the hosting context is not a FragmentFactory.
     */
    private var listener: FragmentFactory? = null

    private val flow: LoadingController by inject()

    private val otpSender: AnalyticsTracker by inject()

    override fun getInitialMessage(): String = ""

    override fun getScreenTag(): String = "SphereEmailConfirmationFragment"

    /**
     * The passcode view reaches this method because the fragment registers itself as its listener
     * in onViewCreated.
     */
    override fun onPasscodeEntered(passcode: String) {
        viewModel.verifyEmail(passcode)
    }

    override fun onFirstDigitEntered() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_email_confirmation, group, false)

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is EmailVerificationViewModel.EmailVerificationState.Verified -> {
                    flow.trackClickEmailVerify()

                    // The parent fragment receives the result keyed by the companion object's hash code
                    parentFragment?.onActivityResult(Companion.hashCode(), Activity.RESULT_OK, arguments?.let { Intent().putExtras(it) })
                }
                is EmailVerificationViewModel.EmailVerificationState.Error -> {
                    // Clearing the code before the dialog appears makes the user enter the whole
                    // code again.
                    binding.passcodeInput.clearAll()
                    handleError(state.error)
                }

                is EmailVerificationViewModel.EmailVerificationState.OtpSent -> {
                }
                else -> {
                }
            }
        }

        with(binding) {
            submitButton.setOnClickListener { viewModel.getOtp() }
            errorText.setOnClickListener { errorText.isVisible = false }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
        }

        viewModel.emailInput.observe(viewLifecycleOwner) {
            binding.titleText.text = it
        }

        // Any non-null product ID, even an empty one, marks the insurance flow.
        insuranceFlow = arguments?.getString("insurance_product_id") != null

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (insuranceFlow) {
            otpSender.trackEmailOtpViewed()
        } else {
            flow.trackViewEmailOtp()
        }

        with(binding) {
            // The input shows six digit boxes.
            passcodeInput.setAppcompatViewCount(6)
            passcodeInput.setPasscodeInputListener(this@SphereEmailConfirmationFragment)
        }

        // Without arguments the email input keeps its current value.
        arguments?.let {
            viewModel.emailInput.value = it.getString("verified_mail")
        }
    }

    private fun handleError(error: Throwable) {
        context?.let {
            // If the error cannot be mapped, it falls back to the default service exception built
            // from the context.
            val exception = ServiceExceptions.fromThrowable(-1, error) ?: ServiceExceptions.defaultServiceException(it)
            val title = exception.title
            val message = exception.message
            val retry = getString(R.string.retry)
            val builder = AlertDialogBuilder(requireContext(), 0)
            builder.setMessage(message)
            builder.setCancelable(false)
            // Retry only closes the dialog; the user then types the code again.
            builder.setPositiveButton(retry) { dialog, _ -> dialog.dismiss() }
            // An empty or null title leaves the dialog without a title.
            if (!title.isNullOrEmpty()) {
                builder.setTitle(title)
            }
            builder.show()
        }
    }

    /**
     * The hash code of this otherwise empty object is the request code the parent receives after
     * successful verification.
     */
    companion object
}
