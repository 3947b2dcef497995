/*
 * Collects the insured person's details before moving on in the insurance flow. onAttach keeps the
 * host as a navigation target if it implements FragmentFactory. onCreate takes the
 * InsuranceSummaryData passed in the arguments. onCreateView binds the six fields and pre-fills
 * them from encrypted stored values. onClick handles the gender and date-of-birth pickers and the
 * Next button. On Next, it validates the fields, copies email and identification into the summary,
 * stores gender and last name, and asks the host to open screen 2046 with the updated summary.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import tracking.ClickTracker
import app.ui.FragmentFactory
import app.user.SecurePreferences
import app.user.UserPreferences
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceDOBDialog
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class InsuredDetailsFragment : BaseFragment(), View.OnClickListener {
    /**
     * These lateinit fields are assigned in onCreateView, and onClick reads them. Touching them
     * before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var firstName: EditText
    lateinit var lastName: EditText
    lateinit var dob: EditText
    lateinit var email: EditText
    lateinit var customerIdentification: EditText
    lateinit var gender: EditText
    /**
     * Resolved from Koin on first use; detailsViewModel below just returns this same instance.
     */
    private val viewModel by inject<SecurePreferences>()
    /**
     * Stays null if the "summary_data" argument is missing. Then the writes on Next are skipped
     * and null is placed in the outgoing bundle.
     */
    var summaryData: InsuranceSummaryData? = null
    /**
     * Stays null when the host does not implement FragmentFactory, so Next validates and stores
     * the data but does not navigate.
     */
    private var navigationListener: FragmentFactory? = null

    private val detailsViewModel: SecurePreferences
        get() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            navigationListener = context as FragmentFactory?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         arguments?.getParcelable<InsuranceSummaryData>("summary_data")?.let {
            summaryData = it
        }
        val termsLink = summaryData?.policyTerms
        val declarationRef = summaryData?.policyDeclaration
        val serialNumber = summaryData?.deviceInfo
        val serviceExpiry = summaryData?.validDate
        val purchaseCost = summaryData?.amount
        val isIncludeCircles = arguments?.getString("product_terms")
    }

    override fun getInitialMessage(): String? {
        return "Insured details screen"
    }

    override fun getToolbarTitle(): String? {
        return getString(R.string.profile_insurance_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This changes the soft-input mode of the whole activity window, not only this fragment,
        // so the window resizes when the keyboard opens.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        val view = inflater.inflate(R.layout.fragment_insured_details, container, false)
        val userPreferences: UserPreferences = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
        firstName = view.findViewById(R.id.first_name)
        lastName = view.findViewById(R.id.last_name)
        dob = view.findViewById(R.id.date_of_birth)
        email = view.findViewById(R.id.email)
        customerIdentification = view.findViewById(R.id.nric_passport)
        gender = view.findViewById(R.id.gender)
        // The pre-filled date of birth comes from the same "dob" key that the date dialog writes,
        // so a date picked earlier shows up again.
        firstName.setText(detailsViewModel.firstName)
        lastName.setText(detailsViewModel.getDecryptedString("last_name"))
        email.setText(detailsViewModel.getDecryptedString("user_email"))
        customerIdentification.setText(detailsViewModel.getDecryptedString("customer_identification"))
        val userDob = detailsViewModel.getDecryptedString("dob")
        userDob.also {
            dob.setText(it)
        }
        // This fragment is the click listener for Next, gender and date of birth, and onClick
        // tells them apart by view id.
        view.findViewById<TextView>(R.id.fragment_insurance_next).setOnClickListener(this)
        gender.setOnClickListener(this)
        dob.setOnClickListener(this)
        return view
    }

    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        when (v.id) {
            R.id.fragment_insurance_next -> {
                // All six fields must be non-empty. A field holding only a space passes this
                // check; any empty field shows the mandatory-fields popup instead.
                if (firstName.text.isNotEmpty() && lastName.text.isNotEmpty() && dob.text.isNotEmpty()
                    && email.text.isNotEmpty() && gender.text.isNotEmpty() && customerIdentification.text.isNotEmpty()
                ) {

                    val inputEmail = email.text.toString()
                    val emailPattern = Patterns.EMAIL_ADDRESS
                    if (!emailPattern.matcher(inputEmail).matches()) {
                        appContext.showMessagePopup(getString(R.string.email_dialog_error_message), getString(R.string.dialog_error_title))
                        return
                    }
                    summaryData?.mailId = email.text.toString()
                    summaryData?.nric = customerIdentification.text.toString()
                    // Gender is stored through UserPreferences rather than the SecurePreferences
                    // instance used for the other fields.
                    KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                        .putEncryptedString(
                            "gender",
                            gender.text.toString(),
                            false
                        )
                    detailsViewModel.setLastName(lastName.text.toString())
                    val bundle = Bundle()
                    bundle.putParcelable("summary_data", summaryData)
                    // The host decides what 2046 opens; the bundle carries the summary under the
                    // same "summary_data" key this screen reads.
                    navigationListener?.createFragment(2046, false, bundle)
                } else {
                    appContext.showMessagePopup(getString(R.string.mandatory_fields_error), getString(R.string.dialog_error_title))
                }
            }
            R.id.gender -> {
                val options = arrayListOf(
                    getString(R.string.gender_male), getString(R.string.gender_female)
                )
                // The picker starts at index 0 (male), and the chosen label text is what Next
                // later stores as gender.
                val dialogState = OptionsPickerDialog.OptionsDialogState(options, 0) { _: Int, element: String ->
                    gender.setText(element)
                }
                dialogState.title = getString(R.string.gender)
                dialogState.show(appContext)
            }
            R.id.date_of_birth -> {
                val dateOfBirthValue = dob.text.toString()
                // The picked date is saved encrypted under "dob" as soon as it is chosen, so it
                // stays stored even if Next is never pressed.
                val dialogState = InsuranceDOBDialog.DobDialogState(dateOfBirthValue) {
                    detailsViewModel.putEncryptedString("dob", it, false)
                    dob.setText(it)
                }
                dialogState.title = getString(R.string.setting_security_dob_title)
                dialogState.show(appContext)
            }

            else -> {
            }
        }
    }

    override fun getScreenTag(): String? {
        return "InsuranceDetailsFrgmnt"
    }

    object Factory {
        /**
         * The bundle becomes the arguments, which onCreate reads for "summary_data".
         */
        fun newInstance(bundle: Bundle?): InsuredDetailsFragment {
            return InsuredDetailsFragment().apply {
                arguments = bundle
            }
        }
    }

    companion object {}
}
