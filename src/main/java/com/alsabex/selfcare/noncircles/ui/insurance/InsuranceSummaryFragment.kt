/*
 * Shows an insurance summary passed in through the fragment arguments, then submits the insurance
 * policy when the user confirms. onCreate copies the parcelable summary into string fields, and
 * onViewCreated writes those fields to the views. onViewCreated also writes the masked card number
 * and card image taken from user preferences. onConfirmClick builds a policy holder from stored
 * profile values and turns the IMEI photo into a Base64 PNG. It then sends both through
 * repository.api.submitInsurance on the IO scheduler and handles the reply on the main thread. A
 * success dialog uses this fragment as its listener, and its positive click relies on the host
 * captured in onAttach.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.ui.FragmentFactory

import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.user.UserPreferences

import tracking.ClickTracker

import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewBindingUtils

import com.kddi.kdla.jp.R

import insurance.InsurancePolicyProductParams

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import logging.AppLogger

import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

import java.io.ByteArrayOutputStream

class InsuranceSummaryFragment : BaseFragment(), CustomDialog.DialogConfig.DialogListener {

    /**
     * Lets callers outside the instance create the fragment and forward confirm clicks to a given
     * instance.
     */
    companion object Factory {

        /**
         * The response code that counts as success in onConfirmClick; any other code shows the
         * error dialog.
         */
        const val DEFAULT_CODE = 0

        fun onConfirmClick(fragment: InsuranceSummaryFragment, view: View?) = fragment.onConfirmClick(view)

        /**
         * The bundle should hold an InsuranceSummaryData under "summary_data"; with a null bundle
         * every summary field stays empty.
         */
        fun newInstance(bundle: Bundle?): InsuranceSummaryFragment {
            val fragment = InsuranceSummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Koin resolves these lazily, on first use inside onConfirmClick.
     */
    private val repository: ClientHolder by inject()
    private val profile: SecurePreferences by inject()
    private val preferences: UserPreferences by inject()

    /**
     * These views are looked up in the current view on each access, so a recreated view is found.
     */
    private val deviceModelView: TextView? get() = view?.findViewById(R.id.device_model_info)
    private val validDateView: TextView? get() = view?.findViewById(R.id.insurance_valid_date)
    private val amountView: TextView? get() = view?.findViewById(R.id.insurance_amount)
    private val creditCardInfoView: TextView? get() = view?.findViewById(R.id.credit_card_info)
    private val confirmButton: TextView? get() = view?.findViewById(R.id.fragment_insurance_confirm)
    private val creditCardImageView: ImageView? get() = view?.findViewById(R.id.credit_card_image)
    private val progressBar: View? get() = view?.findViewById(R.id.insurance_summary_progress_bar)

    /**
     * Stays null when the host activity is not a FragmentFactory, so the dialog's positive click
     * then opens nothing.
     */
    private var callback: FragmentFactory? = null
    private var summaryData: InsuranceSummaryData? = null
    /**
     * Empty defaults keep the text views blank when the summary or one of its values is missing.
     */
    private var deviceModel: String = ""
    private var validDate: String = ""
    private var amount: String = ""

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_insurance_title)
    }

    override fun onDialogPositiveClick(dialog: CustomDialog?, view: View): Boolean {
        // Tab 1001 is opened once the success dialog is confirmed
        callback?.createFragmentForTab(1001, true)
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentFactory) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must use the same key that callers put into the bundle passed to newInstance.
        summaryData = arguments?.getParcelable<InsuranceSummaryData>("summary_data")
        deviceModel = summaryData?.deviceInfo ?: ""
        validDate = summaryData?.validDate ?: ""
        amount = summaryData?.amount ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_insurance_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceModelView?.text = deviceModel
        validDateView?.text = validDate
        // The amount is formatted into the string resource and then parsed as HTML, so any markup
        // in that resource is rendered.
        amountView?.text = Html.fromHtml(String.format(getString(R.string.insurance_amount), amount))
        // Resolves UserPreferences through KoinJavaComponent at call time instead of using the
        // injected preferences field.
        creditCardInfoView?.text = String.format(getString(R.string.credit_card_charging_info),
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).getMaskedCardNumber())

        // The load is skipped when the image view is not in the layout.
        creditCardImageView?.let {
            ViewBindingUtils.loadImage(it,
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).getCreditCardImagePath(),
            R.drawable.src_change_cc_layered)
        }


        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }

    /** The confirm button (also DispatchingClickListener 2): submits the policy with the IMEI image. */
    fun onConfirmClick(view: View?) {
            ClickTracker.trackClick(view)
            val phone = CredentialsPreferences(appContext).fullPhoneNumber
            val dateOfBirth = profile.getDecryptedString("dob")
            val customerName = profile.firstName
            val lastName = profile.getDecryptedString("last_name")
            // Gives "m" only when the stored value equals the localized male string; any other
            // value, including null, gives "f".
            val gender = if(preferences.getDecryptedString("gender") ==
                    getString(R.string.gender_male)) "m" else "f"

            val policyHolder = InsurancePolicyProductParams.PolicyHolder(phone,
                dateOfBirth, summaryData?.mailId, customerName,
                gender, lastName, summaryData?.nric)

            // Throws NullPointerException before any request is sent if the summary or its image
            // URI is null.
            val imageUri = summaryData?.imeiImageUri!!

            // Reading, compressing and encoding the image all happen on the calling thread,
            // because only the flatMap body runs on the IO scheduler.
            val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver,
                imageUri)
            val outputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            // NO_WRAP keeps the encoded string on a single line with no line breaks.
            val base64EncodedString = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)

            // The encoded string is computed before Single.just, so flatMap only builds the
            // parameters and makes the API call.
            Single.just(base64EncodedString).flatMap {
                val proofs = InsurancePolicyProductParams.Proof(it)
                val insuranceParams = InsurancePolicyProductParams(policyHolder, proofs)
                // A missing summary id is sent as an empty reference id.
                val referenceId = summaryData?.id ?: ""
                repository.api.submitInsurance(referenceId, insuranceParams)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when subscribe is called, which disables the button and shows progress
                    // for the length of the request.
                    confirmButton?.isEnabled = false
                    progressBar?.visibility = View.VISIBLE
                }
                .subscribe({ response ->
                    confirmButton?.isEnabled = true
                    progressBar?.visibility = View.GONE
                    // Both result branches first re-enable the button and hide the progress bar,
                    // so the user can retry.
                    if (response.code == DEFAULT_CODE) {
                        // On success, this fragment is registered as the dialog's primary listener
                        // so that OK reaches onDialogPositiveClick.
                        CustomDialog.DialogConfig().apply {
                            centered = true
                            title = getString(R.string.registration_auth_done)
                            description = getString(R.string.insurance_success_info)
                            title2 = getString(R.string.ok)
                            show(this@InsuranceSummaryFragment.context)
                            primaryListener = this@InsuranceSummaryFragment
                        }
                    } else {
                        // For a non-success code, the dialog shows only the error title and a null
                        // description.
                        val title = appContext.getString(R.string.dialog_error_title)
                        CustomDialog.DialogConfig().apply {
                            this.title = title
                            this.description = null
                        }.show(appContext)
                    }
                }, { throwable ->
                    confirmButton?.isEnabled = true
                    // Network or parsing failures land here and show the unknown-error message.
                    val title = appContext.getString(R.string.dialog_error_title)
                    val description = getString(R.string.dialog_error_message_unknown)
                    CustomDialog.DialogConfig().apply {
                        this.title = title
                        this.description = description
                    }.show(appContext)
                    progressBar?.visibility = View.GONE
                    // throwable.message can be null, in which case null is passed to the logger.
                    AppLogger.withTag("InsuranceSummaryFragment").error(throwable.message)
                })
    }

    /**
     * A fixed tag that identifies this screen to BaseFragment.
     */
    override fun getScreenTag(): String? {
        return "InsuranceSummaryFragment"
    }

    override fun getInitialMessage(): String? {
        return "Insured Summary screen"
    }
}
