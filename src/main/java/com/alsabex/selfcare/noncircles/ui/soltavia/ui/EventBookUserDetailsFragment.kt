/*
 * Shows a form for the user's name, email and phone, fills it from a user-details request, and
 * hands the entered values back to an EventBookConfirmationFragment. onViewCreated binds the views
 * and attaches text watchers and a checkbox listener that each receive this fragment. It then
 * starts the request, keeps its handle in disposables for onDestroyView to clear, and makes the
 * confirmation fragment the target if it is found. When the next button is tapped, onClick builds
 * a UserDetails, calls the target's onActivityResult directly with request code 1111, and then
 * pops the back stack.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.AppUtils
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.kddi.kdla.jp.R
import dialog.SphereDialogFragment
import org.koin.android.ext.android.inject
import soltavia.SoltaviaApi
import tracking.ClickTracker
import io.reactivex.disposables.CompositeDisposable

class EventBookUserDetailsFragment : BaseFragment(), View.OnClickListener {

    lateinit var firstNameEditText: TextInputEditText
    lateinit var firstNameInputLayout: TextInputLayout
    lateinit var emailEditText: TextInputEditText
    lateinit var emailInputLayout: TextInputLayout
    lateinit var mobileNoEditText: TextInputEditText
    lateinit var phoneInputLayout: TextInputLayout
    lateinit var agreeCheckbox: CheckBox
    lateinit var nextButton: Button
    lateinit var totalAmountView: View
    lateinit var noticeText: TextView
    lateinit var agreeText: TextView
    lateinit var backButtonLayout: View
    lateinit var lastNameEditText: TextInputEditText
    lateinit var progressBar: ProgressBar
    private val disposables = CompositeDisposable()
    /**
     * Koin resolves this lazily, on its first use when onViewCreated starts the request.
     */
    private val userRepository: SoltaviaApi by inject()

    override fun getInitialMessage(): String {
        return "EventBookUserDetailsFragment"
    }

    override fun getScreenTag(): String {
        return "EventBookUserDetailsFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_user_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstNameEditText = view.findViewById(R.id.firstNameEditText)
        firstNameInputLayout = view.findViewById(R.id.firstNameInputLayout)
        emailEditText = view.findViewById(R.id.emailEditText)
        emailInputLayout = view.findViewById(R.id.emailInputLayout)
        mobileNoEditText = view.findViewById(R.id.mobileNoEditText)
        phoneInputLayout = view.findViewById(R.id.phoneInputLayout)
        agreeCheckbox = view.findViewById(R.id.agreeCheckbox)
        nextButton = view.findViewById(R.id.nextBtn)
        totalAmountView = view.findViewById(R.id.totalAmountView)
        noticeText = view.findViewById(R.id.tvNotice)
        agreeText = view.findViewById(R.id.agreeText)
        backButtonLayout = view.findViewById(R.id.backButtonLayout)
        lastNameEditText = view.findViewById(R.id.lastNameEditText)
        progressBar = view.findViewById(R.id.progressBar)
        firstNameEditText.addTextChangedListener(FirstNameTextWatcher(this))
        emailEditText.addTextChangedListener(EmailTextWatcher(this))
        mobileNoEditText.addTextChangedListener(PhoneTextWatcher(this))
        agreeCheckbox.setOnCheckedChangeListener(UserDetailsCheckedListener(this)
        )
        // The progress bar stays visible until either the success callback or the error callback
        // hides it.
        progressBar.setVisibility(View.VISIBLE)
        val observable = ObservableUtils.subscribe<com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails>(
                userRepository.getUserDetails(),
                { userDetails ->
                    progressBar.setVisibility(View.GONE)
                    // Setting the text fires the text watchers attached above, just as typing into
                    // the fields would.
                    firstNameEditText.setText(userDetails.firstName)
                    lastNameEditText.setText(userDetails.lastName)
                    emailEditText.setText(userDetails.email)
                    mobileNoEditText.setText(userDetails.phoneNo)
                },
                { throwable ->
                    progressBar.setVisibility(View.GONE)
                    // The request code passed here is -1. If no service exception comes back,
                    // errorMessage is null and the dialog falls back to the generic loading
                    // message.
                    val exception: GeneralServiceException? = ServiceExceptions.fromThrowable(-1, throwable)
                    val errorMessage = exception?.message
                    // The dialog is built with a title, a message and a single positive button
                    // labelled retry.
                    SphereDialogFragment.make {
                        title = getString(R.string.event_book_error)
                        message = errorMessage ?: getString(R.string.data_loading_error_message_title)
                        positiveButton = getString(R.string.retry)
                    }.show(parentFragmentManager, "SphereDialogFragment")
                }, 1L
        )
        // Keeps the request's handle so that onDestroyView can cancel it.
        AppUtils.addIfNotNull(disposables, observable)
        // Hides the total amount view and shows the notice text for this step.
        totalAmountView.setVisibility(android.view.View.GONE)
        noticeText.setVisibility(android.view.View.VISIBLE)
        nextButton.setText(getString(R.string.event_book_user_details_confirm_btn))
        agreeText.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        backButtonLayout.setOnClickListener(this)
        // The lookup uses the class's simple name as the tag. Only a fragment of the right type
        // becomes the target, using request code 1111, the same code that onClick later delivers
        // with.
        val frag: Fragment? = activity?.supportFragmentManager?.findFragmentByTag(EventBookConfirmationFragment::class.java.simpleName)
        if (frag != null && frag is EventBookConfirmationFragment) {
            setTargetFragment(frag, 1111)
        }
    }

    override fun onDestroyView() {
        // The user-details request ends with the view; a new view asks again.
        disposables.clear()
        super.onDestroyView()
    }

    // The next button is enabled only when no field shows an error and the terms are accepted
    fun updateNextButtonState() {
        // Counts the input layouts that are showing an error. For example, an email error with the
        // box ticked gives errorFields 1, so the button stays disabled. The last name has no
        // layout here and is never counted.
        var errorFields = 0
        if (firstNameInputLayout.error != null) {
            errorFields += 1
        }
        if (emailInputLayout.error != null) {
            errorFields += 1
        }
        if (phoneInputLayout.error != null) {
            errorFields += 1
        }
        nextButton.setEnabled(errorFields == 0 && agreeCheckbox.isChecked())
    }

    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        when (view?.id) {
            R.id.agreeText -> {
                // Tapping the label flips the box, which fires its checked-change listener in the
                // same way a tap on the box does.
                agreeCheckbox.setChecked(!agreeCheckbox.isChecked())
            }
            R.id.nextBtn -> {
                ViewUtils.hideKeyboard(view)
                // The string templates always produce non-null strings, so an empty field becomes
                // an empty string and never a null.
                val userDetails = UserDetails(
                        "${firstNameEditText.text}",
                        "${lastNameEditText.text}",
                        "${emailEditText.text}",
                        "${mobileNoEditText.text}")
                val parentTarget: Fragment? = targetFragment
                // If there is no target, or it has another type, nothing is delivered, but the
                // back stack is still popped below.
                val targetFragment: EventBookConfirmationFragment? = if (parentTarget != null && parentTarget is EventBookConfirmationFragment) parentTarget else null
                if (targetFragment != null) {
                    val intent = Intent()
                    intent.putExtra("USER_DETAILS", userDetails)
                    // The result goes straight into the target's method before the pop. It does
                    // not pass through the activity.
                    targetFragment.onActivityResult(1111, Activity.RESULT_OK, intent)
                }
                val transaction = activity?.supportFragmentManager
                // The pop runs at once rather than being queued. If the fragment has no activity,
                // both the pop and the delivery of the details still happen only as far as the
                // null checks allow.
                transaction?.popBackStackImmediate()
            }
            R.id.backButtonLayout -> {
                // The back control defers to the activity's back handling, so no details are sent
                // back.
                activity?.onBackPressed()
            }
        }
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
