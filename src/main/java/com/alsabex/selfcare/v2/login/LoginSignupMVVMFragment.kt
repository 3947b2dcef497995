/*
 * Collects a phone number or, when the email login config allows it, an email address, and passes
 * it to the login flow view model shared with the host activity. onCreate turns the library's
 * example mobile number for the default region into an international prefix and a sample hint.
 * onViewCreated binds the views, shows or hides the guest, SIM-activation and footer controls from
 * remote config, and restores a cached number. updateInputMode switches between phone and email
 * input. On continue, submitNumber asks the host's reCAPTCHA bridge for a login token and
 * dispatches a phone or email event carrying it. onAttach must run before any submit, and onCreate
 * must run before updateInputMode, because each sets state the later step reads.
 */
package com.alsabex.selfcare.v2.login

import com.alsabex.commonui.fragments.onboarding.ViewClickDispatcher
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import tracking.ClickTracker
import app.analytics5.AnalyticsTracker
import app.ui.widget.TextViewUtils
import app.user.CredentialsPreferences
import androidx.fragment.app.Fragment
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.GuestLoginRC
import com.alsabex.fbrc.LoginRC
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.recaptcha.RecaptchaBridgeProvider
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.EmailTextWatcher
import com.alsabex.selfcare.util.PhoneNumberTextWatcher
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.v2.widgets.PrefixedEditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoginSignupMVVMFragment : Fragment() {
    companion object {
        const val DEFAULT_INT = 0

        /** The continue button's click, as the merged listener calls it (ClickRouter 14). */
        fun submitNumber(fragment: LoginSignupMVVMFragment, view: View) = fragment.submitNumber(view)
    }


    /**
     * Taken from the host activity in onAttach; submitNumber reads it for every continue tap.
     */
    private lateinit var recaptchaBridge: RecaptchaBridgeProvider

    private lateinit var messageView: TextView
    private lateinit var closeButton: ImageView
    private lateinit var skipButton: Button
    private lateinit var numberInput: PrefixedEditText
    private lateinit var continueButton: Button
    private lateinit var orLabel: TextView
    private lateinit var orStartDivider: View
    private lateinit var orEndDivider: View
    private lateinit var simInfoView: TextView
    private lateinit var activateSimButton: TextView


    /**
     * sharedViewModel is scoped to the host activity, so isdCode, pendingInput, email and
     * requestId written here are visible to other fragments of the same flow.
     */
    val viewModel: LoginFlowViewModel by sharedViewModel()
    private val preferences: CredentialsPreferences by inject()
    private val tracker: AnalyticsTracker by inject()

    /**
     * Built on first access and then reused for the fragment's lifetime.
     */
    internal val loginRemoteConfig: LoginRC by lazy { FirebaseHelper.create(LoginRC::class.java) }
    private val guestLoginRemoteConfig: GuestLoginRC by lazy { FirebaseHelper.create(GuestLoginRC::class.java) }

    private lateinit var footerView: TextView

    private lateinit var phoneTextWatcher: PhoneNumberTextWatcher
    private lateinit var emailTextWatcher: EmailTextWatcher

    /**
     * true means the phone input. It starts true and is flipped only by updateInputMode(true),
     * which runs when the footer is tapped.
     */
    private var phoneMode = true

    /**
     * Set in onCreate and read by updateInputMode each time phone mode is shown.
     */
    private lateinit var iddPrefix: String
    private lateinit var sampleNumber: String



    override fun onAttach(context: Context) {
        super.onAttach(context)
        recaptchaBridge = requireActivity() as RecaptchaBridgeProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val defaultCountryIsoAlpha2Code = LoginFlowViewModel.defaultCountryCode()

        val phoneUtil = PhoneNumberUtil.getInstance()
        val phoneNumberType = PhoneNumberUtil.PhoneNumberType.MOBILE
        // Asks libphonenumber for a sample mobile number in the default region; its formatted form
        // supplies both the prefix and the hint.
        val phoneNumber = phoneUtil.getExampleNumberForType(defaultCountryIsoAlpha2Code, phoneNumberType)

        // For region "ID", the example's national number is overwritten with a fixed value before
        // formatting.
        if (defaultCountryIsoAlpha2Code == "ID") {
            phoneNumber.setNationalNumber(888_888_888L)
        }

        // Falls back to the bare country calling code when the example number cannot be formatted
        val (samplePhoneNumber, formattedNumber) = try {
            Pair(phoneNumber, phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL))
        } catch (npe: NullPointerException) {
            Pair(phoneNumber, "+${phoneUtil.getCountryCodeForRegion(defaultCountryIsoAlpha2Code)} ")
        }

        // Everything up to and including the first space is the prefix, the rest is the sample number
        val prefixLength = formattedNumber.indexOf(" ") + 1
        // For example, if formatting gives "+81 90-1234-5678", prefixLength is 4, iddPrefix is
        // "+81 " and sampleNumber is "90-1234-5678". The fallback "+81 " gives an empty sample.
        // With no space at all, indexOf returns -1, so the prefix is empty and the whole string
        // becomes the sample.
        iddPrefix = formattedNumber.substring(0, prefixLength)
        sampleNumber = formattedNumber.substring(prefixLength, formattedNumber.length)

        // The numeric country calling code, stored as a string, for example "81".
        viewModel.isdCode = samplePhoneNumber.countryCode.toString()
        // Seeds the flow's pending input with the prefix, such as "+81 ".
        viewModel.pendingInput = iddPrefix
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_signup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeButton = view.findViewById(R.id.bClose)
        skipButton = view.findViewById(R.id.bSkip)
        messageView = view.findViewById(R.id.tvMessage)
        numberInput = view.findViewById(R.id.etNumber)
        val serverOptionView: ServerOptionView = view.findViewById(R.id.sovOptions)
        continueButton = view.findViewById(R.id.btnContinue)
        val welcomeMessageView: TextView = view.findViewById(R.id.tvWelcome)
        orLabel = view.findViewById(R.id.orLabel)
        orStartDivider = view.findViewById(R.id.orStartDivider)
        orEndDivider = view.findViewById(R.id.orEndDivider)
        simInfoView = view.findViewById(R.id.ickSimInfo)
        activateSimButton = view.findViewById(R.id.btnActivateSim)
        footerView = view.findViewById(R.id.tvFooter)

        // Each watcher reports whether the current text is acceptable and enables or disables
        // continue to match; updateInputMode attaches only one of them at a time.
        phoneTextWatcher =  PhoneNumberTextWatcher(LoginFlowViewModel.defaultCountryCode(),
            { continueButton.isEnabled = it }
        )

        emailTextWatcher = EmailTextWatcher { continueButton.isEnabled = it }

        // The close and skip buttons do the same thing: they track the click and request guest
        // login. Both buttons are hidden when guest login is off.
        if (guestLoginRemoteConfig.isGuestLoginEnabled) {
            closeButton.setOnClickListener {
                ClickTracker.track(it)
                viewModel.dispatch(LoginFlowViewModel.Event.GuestLoginRequested, false)
            }
            skipButton.setOnClickListener {
                ClickTracker.track(it)
                viewModel.dispatch(LoginFlowViewModel.Event.GuestLoginRequested, false)
            }
            closeButton.visibility = View.VISIBLE
            skipButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
            skipButton.visibility = View.GONE
        }

        continueButton.setOnClickListener(::submitNumber)
        ClevertapUtils.trackEvent(R.string.ct_events_discover_more_click, null)

        // Starts in phone mode because phoneMode is still true. This must come after onCreate has
        // set iddPrefix and sampleNumber, and before the cached number is restored, since the call
        // clears the field.
        updateInputMode(false)

        if (loginRemoteConfig.activateSimFlow.enabled) {
            orLabel.visibility = View.VISIBLE
            orStartDivider.visibility = View.VISIBLE
            orEndDivider.visibility = View.VISIBLE
            simInfoView.visibility = View.VISIBLE

            activateSimButton.visibility = View.VISIBLE
            if ("jp".equals("au", ignoreCase = true)) {
                activateSimButton.setText(
                    SpannableTextFactory.htmlToSpanned(getString(R.string.activate_button_title_updated)))
            }

            activateSimButton.setOnClickListener(ViewClickDispatcher(12, this))
        } else {
            orLabel.visibility = View.GONE
            orStartDivider.visibility = View.GONE
            orEndDivider.visibility = View.GONE
            simInfoView.visibility = View.GONE
            activateSimButton.visibility = View.GONE
        }

        // The footer text doubles as the phone/email toggle. It is hidden when email login is
        // disabled, which keeps the screen in phone mode.
        footerView.visibility = if (loginRemoteConfig.isEmailLoginEnabled) View.VISIBLE else View.GONE
        footerView.setOnClickListener {
            updateInputMode(true)
        }

        // Filled in after updateInputMode has cleared the field. Continue is then enabled
        // regardless of what the active watcher decided for that text.
        val cachedNumber = preferences.getRawString("login_cached_number")

        if (cachedNumber.isNotEmpty()) {
            numberInput.setText(cachedNumber)
            continueButton.isEnabled = true
        }

        tracker.trackLoginPageLoaded()
    }

    /**
     * Runs on the continue tap, through the method reference set in onViewCreated or through the
     * companion wrapper.
     */
    private fun submitNumber(view: View) {
        ClickTracker.track(view)
        // The field's text goes into email in both modes; in phone mode this is the number typed
        // after the prefix.
        viewModel.email=numberInput.text.toString()
        viewModel.requestId = "LoginSignupFragment"

        // phoneMode is captured when the button is tapped, not when the token callback runs.
        val submittedInPhoneMode = phoneMode
        // The lambda receives the token from the host's bridge. The event type is chosen from the
        // mode captured above, so a mode switch in between does not change it.
        recaptchaBridge.getBridge().getLoginToken {
            val event = when {
                submittedInPhoneMode -> LoginFlowViewModel.Event.PhoneSubmitted(it)
                else -> LoginFlowViewModel.Event.EmailChanged(it)
            }

            viewModel.dispatch(event, false)
        }
    }

    /**
     * Reconfigures the single input for the current mode: hint, prefix, input type, active
     * watcher, heading and footer text. Passing false only reapplies the current mode. Each branch
     * removes the other mode's watcher before adding its own, so validation always follows the
     * mode being shown.
     */
    private fun updateInputMode(switchModes: Boolean) {
        if (switchModes) {
            phoneMode = !phoneMode
        }

        if (phoneMode) {
            numberInput.setHint(sampleNumber)
            numberInput.setPrefix(iddPrefix)
            // Toggle listeners
            numberInput.removeTextChangedListener(emailTextWatcher)
            numberInput.inputType= (InputType.TYPE_CLASS_PHONE)
            numberInput.addTextChangedListener(phoneTextWatcher)
            // Update texts
            messageView.text =  SpannableTextFactory.htmlToSpanned(getString(R.string.lbl_welcome_msg_phone_updated))
            TextViewUtils.setTextWithFade(
                footerView,
                SpannableTextFactory.htmlToSpanned(getString(R.string.lbl_registration_footer_phone))
            )
        } else {
            numberInput.setHint(getString(R.string.lbl_sample_email))
            // Email mode shows no prefix, so the field holds only the typed address.
            numberInput.setPrefix(null)
            // Toggle listeners
            numberInput.removeTextChangedListener(phoneTextWatcher)
            numberInput.inputType= (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            numberInput.addTextChangedListener(emailTextWatcher)
            // Update texts
            messageView.text = SpannableTextFactory.htmlToSpanned(getString(R.string.lbl_welcome_msg_email))
            TextViewUtils.setTextWithFade(
                footerView,
                SpannableTextFactory.htmlToSpanned(getString(R.string.lbl_registration_footer_email))
            )
        }

        // Clear input + disable continue
        numberInput.setText("")
        // Any text typed in the previous mode is discarded, so the user must enter a new value
        // before continue is enabled again.
        continueButton.isEnabled = false
    }

}
