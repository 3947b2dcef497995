/*
 * Shows the email login screen and switches its texts to sign-up wording when the IS_SIGN_IN
 * argument is true. The LoginFlowViewModel comes from Koin's sharedViewModel, and the recaptcha
 * bridge comes from the host activity at attach time. Views are bound in onViewCreated, and the
 * continue button's enabled state follows the callbacks from EmailTextWatcher. A click stores the
 * email in the view model, then requests a login token and dispatches EmailChanged with that
 * token.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alsabex.recaptcha.RecaptchaBridgeProvider
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.EmailTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class EmailLogInFragment : Fragment() {

    val viewModel: LoginFlowViewModel by sharedViewModel()

    lateinit var tVHello: TextView
    lateinit var tvSocialText: TextView
    lateinit var etEmail: TextInputEditText
    lateinit var bContinue: Button
    lateinit var tvSignUp: TextView
    var tvDisclaimer: TextView? = null
    lateinit var recaptchaBridgeProvider: RecaptchaBridgeProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RecaptchaBridgeProvider, because onContinueClicked
        // later calls getBridge on it.
        recaptchaBridgeProvider = requireActivity() as RecaptchaBridgeProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email_log_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tVHello = view.findViewById(R.id.tVHello)
        view.findViewById<TextView>(R.id.tvWelcome)
        tvSocialText = view.findViewById(R.id.tvSocialText)
        view.findViewById<TextInputLayout>(R.id.tlEmail)
        etEmail = view.findViewById(R.id.etEmail)
        bContinue = view.findViewById(R.id.bContinue)
        tvSignUp = view.findViewById(R.id.tvSignUp)
        view.findViewById<ServerOptionView>(R.id.sovOptions)
        tvDisclaimer = view.findViewById(R.id.tvDisclaimer)
        tvSignUp.paintFlags = tvSignUp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // If the arguments are missing or the flag is absent, the result is not true, so the
        // default login texts stay.
        if (arguments?.getBoolean("IS_SIGN_IN") == true) {
            tVHello.text = resources.getText(R.string.signup_welcome)
            tvSocialText.text = resources.getText(R.string.signup_social_text)
            tvSignUp.text = resources.getString(R.string.signup_login_text)
            // INVISIBLE rather than GONE keeps the disclaimer's space in the layout. The safe call
            // covers a layout that has no tvDisclaimer.
            tvDisclaimer?.visibility = View.INVISIBLE
        }
        etEmail.addTextChangedListener(EmailTextWatcher { isEnabled ->
            bContinue.isEnabled = isEnabled
        })
        // The handler lives in the companion, so the fragment is passed in explicitly.
        bContinue.setOnClickListener { onContinueClicked(this, it) }
        tvSignUp.setOnClickListener {
        }
    }

    companion object {
        /** The continue button's click, as the merged listener calls it (ViewClickHandler 7). */
        fun onContinueClicked(fragment: EmailLogInFragment, view: View) = with(fragment) {
            // The email, the cleared token info and the requestId are all set before the token
            // request, so they are in place when the asynchronous callback dispatches
            // EmailChanged.
            viewModel.email = etEmail.text.toString()
            viewModel.setTokenInfo(null, null, null, null, null)
            viewModel.requestId = "LoginSignupFragment"
            recaptchaBridgeProvider.getBridge().getLoginToken { token ->
                viewModel.dispatch(LoginFlowViewModel.Event.EmailChanged(token), false)
            }
        }
    }
}
