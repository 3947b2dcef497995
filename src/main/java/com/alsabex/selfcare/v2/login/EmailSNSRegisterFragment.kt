/*
 * Collects an email address, keeps the continue button enabled only while the text watcher reports
 * the input valid, and on click hands the address to the shared login view model. The click stores
 * the email and request id on the view model first. It then asks the host activity's reCAPTCHA
 * bridge for a login token and dispatches an EmailChanged event carrying that token. The bridge is
 * resolved when the fragment attaches, so it is in place before the view exists or any click
 * happens.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.alsabex.recaptcha.RecaptchaBridgeProvider
import com.alsabex.selfcare.util.EmailTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tracking.ClickTracker

@Instrumented
class EmailSNSRegisterFragment : Fragment() {
    /**
     * Shared through Koin with the host activity, so values written here are seen by other
     * fragments of the same activity.
     */
    private val viewModelLazy = sharedViewModel<LoginFlowViewModel>()
    private lateinit var emailEditText: TextInputEditText
    private lateinit var continueButton: Button
    private lateinit var recaptchaBridgeProvider: RecaptchaBridgeProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RecaptchaBridgeProvider; the click handler relies on
        // this field being set here.
        recaptchaBridgeProvider = requireActivity() as RecaptchaBridgeProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_email_sns_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emailInputLayout = view.findViewById<TextInputLayout>(R.id.tlEmail)
        emailEditText = view.findViewById(R.id.etEmail)
        continueButton = view.findViewById(R.id.bContinue)

        // The watcher's validity result is the only thing that toggles the button after the view
        // is created.
        emailEditText.addTextChangedListener(EmailTextWatcher { isValid ->
            continueButton.isEnabled = isValid
        })

        // Routed through the companion function so the click logic takes the fragment explicitly.
        continueButton.setOnClickListener { onRegisterClick(this, it) }
    }

    companion object {
        /** The continue button's click, as the merged listener calls it (ViewClickDispatcher 15). */
        fun onRegisterClick(fragment: EmailSNSRegisterFragment, view: View) = with(fragment) {
            ClickTracker.trackClick(view)
            // Email and request id are written before the token request, so they are already set
            // when the asynchronous callback dispatches the event.
            viewModelLazy.value
                .apply {
                    email = emailEditText.text.toString()
                    requestId = "LoginSignupFragment"
                }
            // The token arrives later in the callback, and only then is the event dispatched.
            recaptchaBridgeProvider
                .getBridge()
                .getLoginToken { captchaToken ->
                    viewModelLazy.value.dispatch(
                        LoginFlowViewModel.Event.EmailChanged(captchaToken),
                        false
                    )
                }
        }
    }
}
