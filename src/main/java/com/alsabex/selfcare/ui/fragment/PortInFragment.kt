/*
 * Shows the port-in form or, when opened for one field, a list of that field's choices. For the
 * form, onStart registers resultListener and calls refreshData to load the port-in status, and a
 * successful load is dispatched to DispatchRunnable after the MinDelayTimer's remaining delay.
 * Tapping the submit item runs the checks in onOptionsItemSelected, may render an ownership form
 * image, and hands the values to the form's submit listener. PortInRequestSender then uploads the
 * documents one by one, and each upload result in resultListener calls proceed again until the
 * port-in request goes out. The request and cancel results then update the form and the menu.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.AccountCallbacks
import com.alsabex.api.model.account.DocsUriModel
import com.alsabex.api.model.account.PortInState
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.PortInDetailsPreferences
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.DialogLauncher
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ViewUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.kddi.kdla.jp.R
import device.DateFormatter
import app.addon.list.HomeLayoutHolder
import app.addon.list.MinDelayTimer
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import org.koin.java.KoinJavaComponent.inject
import overlay.BitmapItem
import overlay.CanvasItem
import overlay.TextItem
import app.portin.form.PortInForm
import app.portin.form.PortInFormView
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.portin.PortInRepository
import state.ErrorState
import rx.DisposableSet
import helpdesk.ZendeskConfig
import app.porting.PortingTracker
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import android.graphics.drawable.ColorDrawable
import android.widget.ArrayAdapter
import theme.ThemeResources
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The port-in form. Started with "port_in_form_item" in its arguments, it instead lists the
 * choices for one form field: optionType 2 shows donor networks and 3 shows start dates; any other
 * value gives an empty list.
 */
class PortInFragment : BaseCaptureDocsFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled from the "port_in_model_key" argument when createOptionList builds a choice list.
     */
    var portInState: PortInState? = null
    /**
     * Read from "port_in_form_item" in createOptionList, and it picks both the list contents and
     * the toolbar title.
     */
    var optionType = 0
    /**
     * Host activity cast in onAttach when this instance is a choice list.
     */
    var listener: PortInOptionListener? = null

    /** Whether this instance lists the choices of one form field rather than showing the form. */
    private val isOptionList: Boolean
        get() = arguments?.containsKey("port_in_form_item") == true


    /**
     * Created in onCreateView for the form. refreshData resets its start time on each load, and
     * onPortInStatusLoaded waits for its remaining delay before dispatching the result.
     */
    var mRefreshTimer: MinDelayTimer? = null
    /**
     * Becomes true after the first successful status load. From then on refreshData(false) does
     * nothing, and a failed load also shows an error dialog.
     */
    var mHasLoadedOnce = false
    /**
     * Assigned in onCreateView on both paths, so reading itemHolder before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItemHolder: HomeLayoutHolder
    /**
     * Each use in this class checks it for null first. Its callbacks hold the form views that are
     * read by the menu checks, the signature results and onBeforeBack.
     */
    var mFormController: PortInForm? = null
    /**
     * Host activity cast in onAttach for the form; it receives state changes and the close event
     * from formListener.
     */
    var mCallback: PortInStateListener? = null
    /**
     * Set by showUpdatingDialog; dismissed and cleared when an upload fails, when an upload result
     * arrives with no sender, or when the port-in request returns.
     */
    var mProgressDialog: ProgressDialog? = null
    /**
     * Dismissed and cleared only when a cancel result arrives.
     */
    var mCancelDialog: ProgressDialog? = null
    /**
     * Sent to the tracker after a successful request, or an empty string when it is null.
     */
    var mPortInNumber: String? = null
    /**
     * While set, each successful upload result is recorded on it and proceed is called to continue
     * the sequence.
     */
    var mRequestSender: PortInRequestSender? = null
    /**
     * The logo_text menu item, which acts as the submit action.
     */
    var mSubmitMenuItem: MenuItem? = null
    /**
     * Holds the status load, upload and request subscriptions; onStop clears it and onDestroy
     * disposes it.
     */
    val mDisposables = DisposableSet()
    val trackerLazy = inject<PortingTracker>(PortingTracker::class.java)
    val mTracker by trackerLazy
    /**
     * Read by onDocsToggled to decide which help article opens.
     */
    val mProfile by inject<CredentialsPreferences>(CredentialsPreferences::class.java)
    /**
     * A choice list reports an empty message. The form reports whether it was opened from
     * settings, using the IS_FROM_SETTINGS flag.
     */
    override fun getInitialMessage(): String =
        if (isOptionList) "" else if (arguments != null && requireArguments().getBoolean("IS_FROM_SETTINGS")) "Settings - PortIn" else "PortIn"
    override fun getScreenTag(): String =
        if (isOptionList) "d1" else TAG
    override fun getMenuResId(): Int =
        R.menu.action_registration_menu
    override fun getToolbarTitle(): String =
        if (!isOptionList) appContext.getString(R.string.screen_port_in) else when (optionType) {
            // 2 lists the donor networks, 3 lists the possible start dates
            2 -> resources.getString(R.string.porting_number_donor_telco_text)
            3 -> resources.getString(R.string.porting_number_date_text)
            else -> ""
        }

    /**
     * The submit item starts hidden and updateMenuVisibility decides when it is shown.
     */
    override fun onMenuCreated(menu: Menu) {
        mSubmitMenuItem = menu.findItem(R.id.logo_text)
        mSubmitMenuItem?.setVisible(false)
    }

    /**
     * Before leaving, moves focus to the porting number field and opens the keyboard, but only
     * when the form view is attached.
     */
    override fun onBeforeBack() {
        val portInFormViewHolder = mFormController?.callbacks
        if (portInFormViewHolder is PortInFormView) {
            val searchLayout = portInFormViewHolder.phoneNumberInput!!.holder
            val editText = searchLayout?.portingNumberField
            if (editText != null) {
                editText.requestFocus()
                ViewUtils.showKeyboard(editText)
            }
        }
    }

    override fun onRefresh() {

    }

    /**
     * Implemented by the host of the form; change is passed through unchanged from the form's
     * onStateLoaded.
     */
    interface PortInStateListener {
        fun onPortInStateChanged(portInState: PortInState?, change: Int)
        fun onPortInClosed()
    }

    /**
     * Implemented by the host activity of a choice list.
     */
    interface PortInOptionListener {
        fun onOptionSelected(optionType: Int, index: Int)
    }

    /**
     * onUploadProgress gets the index of each document as its upload starts, and onUploadFinished
     * is called once before the port-in request is sent.
     */
    interface DocumentUploadListener {
        fun onUploadFinished()
        fun onUploadProgress(progress: Int)
    }

    val itemHolder: HomeLayoutHolder
        get() = mItemHolder

    /**
     * Keeps the dialog in mProgressDialog so that the upload and request results can dismiss it.
     */
    fun showUpdatingDialog() {
        val dialog = DialogHelper.createProgressDialog(0, requireActivity(), R.string.progress_updating)
        mProgressDialog = dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Reloads the port-in status unless a load has already succeeded and force is false. onStart
     * passes false, while retry passes true.
     */
    fun refreshData(force: Boolean) {
        if (!mHasLoadedOnce || force) {
            itemHolder.showLoading(mHasLoadedOnce)
            resetViews()
            if (mRefreshTimer != null) {
                // Restarting the timer measures the minimum delay from this load.
                mRefreshTimer!!.startMillis = System.currentTimeMillis()
            }
            val disposable =
                dependency.controllers().account().portInRepository().loadPortInStatus()
            // The Disposable is kept so that onStop and onDestroy can stop the load.
            mDisposables.add(disposable)
        }
    }

    /** Hides the submit action while the port-in status reloads; the loaded form shows it again. */
    private fun resetViews() = updateMenuVisibility(true)

    /**
     * restriction true always hides submit. false shows it only when a form view is attached and
     * the status is NOT_FOUND. For example, after a failed request a NOT_FOUND form stays
     * submittable, while a successful request has already set WAITING, so the item is hidden.
     */
    fun updateMenuVisibility(restriction: Boolean) {
        if (restriction) {
            mSubmitMenuItem?.isVisible = false
        } else {
            val controller = mFormController
            val visible = if (controller != null) {
                controller.callbacks != null && controller.portInState!!.status == "NOT_FOUND"
            } else {
                null
            }
            // With no controller, visible is null and the item stays hidden.
            mSubmitMenuItem?.isVisible = visible == true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 8801: registered owner signature, 8802: port-in customer signature
        if ((requestCode == 8801 || requestCode == 8802) && resultCode == Activity.RESULT_OK && mFormController != null) {
            // Only a result carrying a "signature_image" extra fills a slot: the bitmap goes into
            // the matching signature view and the sign-here hint is hidden, and super runs in
            // every case.
            if (data != null && data.hasExtra("signature_image")) {
                val bitmap: Bitmap? =
                    data.getParcelableExtra("signature_image")
                val portInFormViewHolder = mFormController!!.callbacks
                if (portInFormViewHolder != null) {
                    when (requestCode) {
                        8801 -> {
                            val signatureItem =
                                portInFormViewHolder.viewHolder!!.documentsSection.registeredOwnerSignature
                            // A null bitmap clears the image but still hides the hint.
                            signatureItem.imgSignature.setImageBitmap(bitmap)
                            signatureItem.txtSignHere.visibility = View.GONE
                        }
                        8802 -> {
                            val signatureItem =
                                portInFormViewHolder.viewHolder!!.documentsSection.currentOwnerSignature
                            signatureItem.imgSignature.setImageBitmap(bitmap)
                            signatureItem.txtSignHere.visibility = View.GONE
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity must implement PortInOptionListener for an option list and
        // PortInStateListener for the form, or this cast throws ClassCastException.
        if (isOptionList) {
            listener = activity as PortInOptionListener
        } else {
            mCallback = activity as PortInStateListener
        }
    }

    /**
     * The choice-list path returns early, so the options menu, soft-input mode and screen-view
     * tracking are set up only for the form.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (isOptionList) return createOptionList(inflater, container)
        val view = inflater.inflate(R.layout.fragment_base_layout, container, false)
        mItemHolder = HomeLayoutHolder(
            view,
            ImageLoader.with(this)
        )
        setHasOptionsMenu(true)
        // Pull-to-refresh stays off; reloads come only from retry, onStart and the help article
        // callbacks.
        itemHolder.refreshLayout.isEnabled = false
        itemHolder.errorTitle?.setVisibility(View.GONE)
        itemHolder.refreshLayout.setVisibility(View.GONE)
        // Resize mode shrinks the window for the keyboard so the form fields stay reachable;
        // onDestroyView replaces this mode.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mRefreshTimer = MinDelayTimer()
        mTracker.trackPortInScreenViewed()
        return itemHolder.root
    }

    /**
     * Builds a plain list of the choices for one form field from the PortInState in the arguments.
     * Tapping a row goes to DropdownItemClickListener.
     */
    private fun createOptionList(inflater: LayoutInflater, container: ViewGroup?): View {
        if (arguments != null) {
            // A missing model leaves portInState null, and the list is then empty.
            portInState = requireArguments().getSerializable("port_in_model_key") as PortInState?
            optionType = requireArguments().getInt("port_in_form_item")
        }
        val rootView = inflater.inflate(R.layout.fragment_base_layout, container, false)
        mItemHolder = HomeLayoutHolder(rootView, ImageLoader.getRequestManager(this))
        mItemHolder.homeList?.setDivider(ColorDrawable(ThemeResources.ColorResolver.resolve(requireContext(), R.color.divider_color)))
        mItemHolder.homeList?.dividerHeight = 1
        mItemHolder.homeList?.setBackgroundResource(R.color.white)
        mItemHolder.refreshLayout.isEnabled = false
        // Each choice is one String row in list_item_option, shown in its text_value view.
        val adapter = ArrayAdapter<String>(requireContext(), R.layout.list_item_option, R.id.text_value)
        if (optionType == 2) {
            if (portInState != null) {
                // One row per donor network, in list order, showing its name.
                for (i in portInState!!.donorNetworkList.indices) {
                    adapter.add(portInState!!.donorNetworkList[i].name)
                }
            }
        } else if (optionType == 3) {
            if (portInState != null) {
                for (i in portInState!!.startDates.indices) {
                    val startDate = portInState!!.startDates[i]
                    var day: String
                    try {
                        if (startDate != null) {
                            // Full month name, two-digit day, the quoted literal character, then
                            // the weekday name. The default locale and time zone are used, so the
                            // names follow the device language.
                            val formatter: DateFormat = SimpleDateFormat("MMMM dd'\u65e5' - EEEE")
                            formatter.timeZone = TimeZone.getDefault()
                            day = formatter.format(startDate)
                        } else {
                            day = ""
                        }
                    } catch (e: Exception) {
                        // A null or unformattable date still adds an empty row, so that row
                        // positions keep matching the startDates indices.
                        e.printStackTrace()
                        day = ""
                    }
                    adapter.add(day)
                }
            }
        }
        mItemHolder.homeList?.setAdapter(adapter)
        mItemHolder.homeList?.setOnItemClickListener(DropdownItemClickListener(this))
        return mItemHolder.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only when at least one subscription is held and the set is not already
        // disposed.
        if (mDisposables.size() > 0 && !mDisposables.isDisposed) {
            mDisposables.dispose()
        }
    }

    /**
     * Puts the host window into no-resize mode with the keyboard always hidden. This also runs for
     * a choice list, which never set resize mode.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, showing its title
     * and message in a dialog. When every check passes, it passes the entered values to the form's
     * submit listener. Afterwards the submit item is disabled for 600 ms whatever the outcome.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.logo_text) {
            if (mFormController != null) {
                val formView = mFormController!!.callbacks
                if (formView != null) {
                    // The number is parsed with JP as the default region, so a number without a
                    // country code is read as Japanese; a number that cannot be parsed counts as
                    // invalid.
                    val phoneNumberUtil = PhoneNumberUtil.getInstance()
                    val phoneNumber = formView.phoneNumberInput!!.holder!!.portingNumberField.text.toString()
                    var valid = false
                    try {
                        valid = phoneNumberUtil.isValidNumber(
                            phoneNumberUtil.parse(
                                phoneNumber,
                                "jp".uppercase()
                            )
                        )
                    } catch (e: NumberParseException) {
                    }
                    val docsUriMap = formView.docsUris
                    // error and message hold string resource ids for the dialog title and body.
                    var error = 0
                    var message = 0
                    // Starts true; only the path where every check passes clears it.
                    var hasError = true
                    if (!valid) {
                        message = R.string.dialog_portin_error_phone_number_message
                        error = R.string.dialog_portin_error_phone_number_title
                    } else if (!formView.numberTypeSpinner!!.isAnyChecked()) {
                        message = R.string.dialog_portin_error_number_type_message
                        error = R.string.dialog_portin_error_number_type_title
                    } else if (formView.selectedNetworkIndex < 0) {
                        message = R.string.dialog_portin_error_donor_network_message
                        error = R.string.dialog_portin_error_donor_network_title
                    } else if (formView.selectedDateIndex < 0) {
                        message = R.string.dialog_portin_error_portin_date_message
                        error = R.string.dialog_portin_error_portin_date_title
                    } else if (!formView.confirmationSpinner!!.isAnyChecked()) {
                        message = R.string.dialog_portin_error_portin_docs_message
                        error = R.string.dialog_portin_error_portin_docs_title
                    } else if (!formView.confirmationSpinner!!.holder!!.secondRadio.isChecked || docsUriMap.size >= 2) {
                        var signatureError = false
                        // With the second confirmation option on, both signatures, a
                        // nine-character user id, a registered owner name and a nine-character
                        // owner id are all required; the first one missing picks the dialog.
                        if (formView.confirmationSpinner!!.holder!!.secondRadio.isChecked) {
                            val signatureFormHolder = formView.viewHolder!!.documentsSection
                            val userSignatureSelected =
                                signatureFormHolder.currentOwnerSignature.getSignatureBitmap() != null
                            val registeredOwnerSignatureSelected =
                                signatureFormHolder.registeredOwnerSignature.getSignatureBitmap() != null
                            val userNric = signatureFormHolder.nricUserField.text.toString()
                            val hasUserNric = !TextUtils.isEmpty(userNric)
                            val validUserNric = PortInFormView.isNineCharacters(userNric)
                            val registeredOwnerName =
                                signatureFormHolder.fullNameOwnerField.text.toString()
                            val hasRegisteredOwnerName = !TextUtils.isEmpty(registeredOwnerName)
                            val registeredOwnerNric = signatureFormHolder.nricOwnerField.text.toString()
                            val hasRegisteredOwnerNric = !TextUtils.isEmpty(registeredOwnerNric)
                            val validRegisteredOwnerNric = PortInFormView.isNineCharacters(registeredOwnerNric)
                            if (!(userSignatureSelected && registeredOwnerSignatureSelected && validUserNric &&
                                        hasRegisteredOwnerName && validRegisteredOwnerNric)
                            ) {
                                signatureError = true
                                // The order means an empty id is reported as missing before it is
                                // reported as invalid.
                                if (!hasUserNric) {
                                    message = R.string.dialog_portin_error_portin_docs_form_user_nric_message
                                    error = R.string.dialog_portin_error_portin_docs_form_user_nric_title
                                } else if (!validUserNric) {
                                    message = R.string.dialog_portin_error_portin_docs_form_user_nric_invalid_message
                                    error = R.string.dialog_portin_error_portin_docs_form_user_nric_title
                                } else if (!userSignatureSelected) {
                                    message = R.string.dialog_portin_error_portin_docs_form_user_signature_message
                                    error = R.string.dialog_portin_error_portin_docs_form_user_signature_title
                                } else if (!hasRegisteredOwnerName) {
                                    message = R.string.dialog_portin_error_portin_docs_form_registered_owner_name_message
                                    error = R.string.dialog_portin_error_portin_docs_form_registered_owner_name_title
                                } else if (!hasRegisteredOwnerNric) {
                                    message = R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_message
                                    error = R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_title
                                } else if (!validRegisteredOwnerNric) {
                                    message =
                                        R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_invalid_message
                                    error = R.string.dialog_portin_error_portin_docs_form_registered_owner_nric_title
                                } else if (!registeredOwnerSignatureSelected) {
                                    message =
                                        R.string.dialog_portin_error_portin_docs_form_registered_owner_signature_message
                                    error =
                                        R.string.dialog_portin_error_portin_docs_form_registered_owner_signature_title
                                } else {
                                    message = 0
                                    error = 0
                                }
                            }
                        }
                        // Passing the signature checks is not enough when the second number type
                        // option is checked. In that case the prepaid warning strings are shown
                        // and nothing is submitted.
                        if (!signatureError) {
                            if (!formView.numberTypeSpinner!!.holder!!.secondRadio.isChecked) {
                                hasError = false
                            } else {
                                error = R.string.portin_number_type_prepaid_warning_title
                                message = R.string.portin_number_type_prepaid_warning_message
                            }
                        }
                    } else {
                        val hasFront = docsUriMap.containsKey("id_front")
                        val hasBack = docsUriMap.containsKey("id_back")
                        if (!hasFront) {
                            message = R.string.dialog_portin_error_portin_docs_front_message
                            error = R.string.dialog_portin_error_portin_docs_front_title
                        } else if (!hasBack) {
                            message = R.string.dialog_portin_error_portin_docs_back_message
                            error = R.string.dialog_portin_error_portin_docs_back_title
                        }
                    }
                    val context: Context = formView.context
                    if (!hasError) {
                        // trim with it <= ' ' removes spaces and control characters from both ends
                        // of the number that is submitted.
                        val mobileNumber = formView.phoneNumberInput!!.holder!!.portingNumberField.text.toString().trim { it <= ' ' }
                        // The confirmation choice is written into the state before it is
                        // submitted.
                        formView.portInState.isDocsSelected = formView.confirmationSpinner!!.holder!!.secondRadio.isChecked
                        var formWritten = true
                        if (formView.portInState.isDocsSelected) {
                            // Renders the ownership transfer form with the entered details and keeps it as a document to upload
                            val folder = File(AmApplication.getInstance().filesDir, "/Circles/Images/.temp")
                            if (!folder.exists()) {
                                folder.mkdirs()
                            }
                            // Naming by the current time in milliseconds gives each attempt its
                            // own file.
                            val fileName = "file_" + Calendar.getInstance().timeInMillis + ".jpeg"
                            val destFile = File(folder, fileName)
                            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ownershipform)
                            val listItems = ArrayList<CanvasItem>()
                            val donorNetworkName = PortInState.getDonorNetworkName(
                                formView.selectedNetworkIndex,
                                context.resources.getString(R.string.porting_number_choose_network_hint),
                                formView.portInState.donorNetworkList
                            )
                            // Today's date, printed the same way on both date lines.
                            val dateString = DateFormatter.format(Calendar.getInstance().time, false, "dd-MM-yyyy")
                            listItems.add(TextItem(0.3461612903, 0.3562122076, "Mobile number to be ported", formView.phoneNumberInput!!.holder!!.portingNumberField.text.toString()))
                            listItems.add(TextItem(0.3461612903, 0.4061836851, "Full name of registered owner", formView.viewHolder!!.documentsSection.fullNameOwnerField.text.toString()))
                            listItems.add(TextItem(0.3461612903, 0.4436622932, "NRIC of registered owner", formView.viewHolder!!.documentsSection.nricOwnerField.text.toString()))
                            listItems.add(TextItem(0.3461612903, 0.4811409013, "Current service provider of registered owner", donorNetworkName))
                            // Both signature bitmaps were checked as present above, because this
                            // path is reached only with the second confirmation option on.
                            listItems.add(BitmapItem("Signature of registered owner", 0.5173702225, formView.viewHolder!!.documentsSection.registeredOwnerSignature.getSignatureBitmap()!!))
                            listItems.add(TextItem(0.549266129, 0.5829577867, "Date", dateString))
                            listItems.add(TextItem(0.3461612903, 0.744740445, "Full name of portin customer", formView.lazyService.value.fullName))
                            listItems.add(TextItem(0.3461612903, 0.7828436965, "NRIC of portin customer", formView.viewHolder!!.documentsSection.nricUserField.text.toString()))
                            listItems.add(BitmapItem("Signature of portin customer", 0.8171990873, formView.viewHolder!!.documentsSection.currentOwnerSignature.getSignatureBitmap()!!))
                            listItems.add(TextItem(0.549266129, 0.8859098688, "Date", dateString))
                            // Bitmaps decoded from resources are immutable, so a mutable copy is
                            // made before the canvas draws on it.
                            val mutableBitmap = bitmap.copy(bitmap.config, true)
                            val canvas = Canvas(mutableBitmap)
                            for (item in listItems) {
                                item.draw(canvas)
                            }
                            // If writing fails, no "auth_form" entry is added and the form is not
                            // submitted below.
                            try {
                                // use closes the stream even if compress throws. Quality 100 keeps
                                // JPEG loss as low as it goes.
                                FileOutputStream(destFile).use { out ->
                                    mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                }
                                val imageUri = Uri.fromFile(destFile)
                                val docsUriModel = DocsUriModel(imageUri, "auth_form", fileName)
                                AppLogger.tag("TransferOfOwnership").debug(imageUri.toString())
                                // The "auth_form" key makes it upload with the other documents,
                                // and its upload result hits the auth_form case in onValueUpdated.
                                docsUriMap["auth_form"] = docsUriModel
                            } catch (e1: FileNotFoundException) {
                                e1.printStackTrace()
                                formWritten = false
                            } catch (e2: IOException) {
                                e2.printStackTrace()
                                formWritten = false
                            }
                        }
                        if (!formWritten) {
                            DialogHelper.showDialogWithActions(
                                context,
                                context.getString(R.string.porting_failed_title),
                                context.getString(R.string.porting_failed_message),
                                null
                            ).show()
                        } else {
                            // Passes the trimmed number, both selected indices, every attached
                            // document and the owner's name and id to the form's listener.
                            val submitListener = formView.listener!!
                            submitListener.onSubmitPortIn(
                                mobileNumber,
                                formView.selectedNetworkIndex,
                                formView.selectedDateIndex,
                                ArrayList<DocsUriModel>(
                                    docsUriMap.values
                                ),
                                formView.viewHolder!!.documentsSection.fullNameOwnerField.text.toString(),
                                formView.viewHolder!!.documentsSection.nricOwnerField.text.toString()
                            )
                        }
                    } else {
                        DialogHelper.showResDialog(error, context, message).show()
                    }
                }
            }
            // Re-enabled by a post on the root view 600 ms later, so repeated taps within that
            // window do nothing.
            if (mSubmitMenuItem != null) {
                mSubmitMenuItem!!.isEnabled = false
                val holder = itemHolder
                holder.root.postDelayed({ mSubmitMenuItem?.isEnabled = true }, 600)
            }
            mTracker.trackNextButtonClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registering before refreshData lets the listener receive the status result.
        dependency.controllers().listeners().account().register(resultListener, mainHandler)
        refreshData(false)
    }

    override fun onStop() {
        super.onStop()
        // After this, onStart's refreshData(false) reloads only if no load has succeeded yet.
        dependency.controllers().listeners().account().unregister(resultListener)
        mDisposables.clear()
    }

    /**
     * Retry from the error view forces a reload even after a successful load.
     */
    val itemHolderListener: HomeLayoutHolder.OnRetryListener =
        object : HomeLayoutHolder.OnRetryListener {
            override fun onRetry() {
                refreshData(true)
            }
        }

    val formListener: PortInForm.PortInFormCallback =
        object : PortInForm.PortInFormCallback {
            override fun onMessage(portingNumber: String) {
                val activity: Activity? = activity
                // The dialog is launched only while the activity exists and is not finishing.
                if (activity != null && !activity.isFinishing) {
                    DialogLauncher.show(
                        PortInSelectMsisdnDlg(this@PortInFragment, portingNumber)
                    )
                }
            }

            override fun onPortingSubmitted(
                portingNumber: String,
                network: PortInState.DonorNetwork,
                portNumberPickerDate: Date,
                uploadedDocs: ArrayList<*>?,
                isPrePaid: Boolean,
                registeredOwnerName: String,
                registeredOwnerIdNumber: String
            ) {
                var message = 0
                var error = 0
                var cancel = false
                // Rejects an empty number or one outside 5 to 12 characters. For example, a
                // 4-character number gets the length message; otherwise a PortInSubmitRunnable is
                // launched with the details.
                if (TextUtils.isEmpty(portingNumber)) {
                    message = R.string.dialog_portin_error_phone_number_message
                    error = R.string.dialog_portin_error_phone_number_title
                    cancel = true
                } else if (portingNumber.length < 5 || portingNumber.length > 12) {
                    message = R.string.porting_number_required_length
                    error = R.string.dialog_portin_error_phone_number_title
                    cancel = true
                }
                if (cancel) {
                    val context: Context = requireContext()
                    DialogHelper.showResDialog(error, context, message).show()
                } else {
                    DialogLauncher.show(
                        PortInSubmitRunnable(
                            network,
                            this@PortInFragment,
                            portingNumber,
                            registeredOwnerName,
                            registeredOwnerIdNumber,
                            portNumberPickerDate,
                            uploadedDocs!!,
                            isPrePaid
                        )
                    )
                }
            }

            override fun onDocsToggled(restrictContent: Boolean) {
                // Shows progress, then opens a help article. Both callbacks given to openArticle
                // reload the status without forcing it.
                itemHolder.setProgressVisible(true)
                val zenDesk = ZendeskConfig.zendeskSupport
                val context: Context = requireContext()
                // usesAlternateFaq takes precedence over restrictContent when choosing the article
                // id.
                val id: Long =
                    if (mProfile.usesAlternateFaq()) 900005515886L else if (restrictContent) 115000103134L else 221695407L
                zenDesk.openArticle(
                    context,
                    id,
                    Runnable { refreshData(false) },
                    Runnable { refreshData(false) }
                )
            }

            override fun onSectionChanged(item: PortInFormView.DocsUploadItem?) {
                // Starts the document capture flow for the tapped section.
                startCapture(item!!)
            }

            override fun onStateLoaded(portInState: PortInState, change: Int) {
                // Forwarded unchanged to the host activity; with no host callback nothing happens.
                if (mCallback != null) {
                    mCallback!!.onPortInStateChanged(portInState, change)
                }
            }

            override fun onCancel() {
                if (mCallback != null) {
                    mCallback!!.onPortInClosed()
                }
            }

            override fun onOptionSelected(key: Int, message: String) {
                // key becomes the request code, so onActivityResult handles the signature only
                // when key is 8801 or 8802.
                val intent = Intent(activity, SignatureActivity::class.java)
                intent.putExtra("signature_header", message)
                startActivityForResult(intent, key)
            }
        }

    /**
     * Uploads the documents one at a time and then sends the port-in request. Each proceed call
     * starts at most one upload. resultListener.onValueUpdated stores the returned image id and
     * calls proceed again, so the uploads run strictly in sequence. Once the index passes the end,
     * the request goes out with the collected ids.
     */
    inner class PortInRequestSender(
        phoneNumber: String?,
        networkCode: String?,
        portNumberPickerDate: Date?,
        docs: List<DocsUriModel>?,
        callback: DocumentUploadListener?,
        registeredOwnerName: String?,
        registeredOwnerNric: String
    ) {
        val mPhoneNumber: String?
        val mNetworkCode: String?
        val mPortInNumberPickerDate: Date?
        val mDocs: List<DocsUriModel>?
        val mCallback: DocumentUploadListener?
        var mDocIndex = 0
        /**
         * Image ids keyed by "file_" plus the document key, filled by onValueUpdated and sent with
         * the request.
         */
        val mUploadedDocsMap: HashMap<String, String>
        val mPortingRepository: PortInRepository
        val mRegisteredOwnerNric: String
        val mRegisteredOwnerName: String?

        init {
            mPhoneNumber = phoneNumber
            mNetworkCode = networkCode
            mPortInNumberPickerDate = portNumberPickerDate
            mDocs = docs
            mCallback = callback
            mUploadedDocsMap = HashMap()
            mPortingRepository = dependency.controllers().account().portInRepository()
            mRegisteredOwnerName = registeredOwnerName
            mRegisteredOwnerNric = registeredOwnerNric
        }

        fun proceed() {
            val callback = mCallback
            // This branch is skipped when mDocs is null or empty, so the request is sent at once
            // with no documents.
            if (mDocs != null && mDocs.isNotEmpty() && mDocIndex < mDocs.size) {
                if (callback != null) {
                    callback.onUploadProgress(mDocIndex)
                }
                val doc = mDocs[mDocIndex]
                // Advanced before the upload, so the next proceed call moves on to the following
                // document.
                mDocIndex++
                if (doc.key == null || doc.value == null) {
                    // A document missing its key or value is skipped by recursing. For example,
                    // with documents good, keyless, good, the second call goes straight to the
                    // third.
                    proceed()
                } else {
                    AppLogger.tag(TAG)
                        .debug("doUploadNextDocument : key : " + doc.key + ", imageId : " + doc.value)
                    mDisposables.add(
                        mPortingRepository.uploadDocument(
                            doc.value!!,
                            doc.key!!,
                            doc.fileName!!
                        )
                    )
                    mTracker.trackUploadNextDocument()
                }
            } else {
                if (callback != null) {
                    callback.onUploadFinished()
                }
                AppLogger.tag(TAG)
                    .debug("doStartPortInRequest : phoneNumber : $mPhoneNumber, networkCode : $mNetworkCode")
                mDisposables.add(
                    mPortingRepository.requestPortIn(
                        mPhoneNumber!!,
                        mNetworkCode!!,
                        mPortInNumberPickerDate,
                        mUploadedDocsMap,
                        mRegisteredOwnerName!!,
                        // Nine-character ids starting with S or T are NRICs, other nine-character ids are FINs
                        if (!TextUtils.isEmpty(mRegisteredOwnerNric) && mRegisteredOwnerNric.length == 9) {
                            // For example, a nine-character id starting with a lowercase s is
                            // uppercased and sent as NRIC, while an eight-character or empty id
                            // sends an empty type.
                            val uppercaseNric = mRegisteredOwnerNric.uppercase()
                            if (!uppercaseNric.startsWith("S") && !uppercaseNric.startsWith("T")) "FIN" else "NRIC"
                        } else {
                            ""
                        },
                        mRegisteredOwnerNric
                    )
                )
                mTracker.trackPortInCalled()
            }
        }
    }

    /**
     * Receives account results between onStart and onStop: upload results, status loads, request
     * results and cancel results.
     */
    val resultListener: AccountCallbacks.AccountCallbacksAdapter =
        object : AccountCallbacks.AccountCallbacksAdapter() {
            override fun onValueUpdated(
                result: ErrorState,
                key: String,
                imageId: String?
            ) {
                if (result.isSuccess) {
                    AppLogger.tag(TAG)
                        .debug("onDocumentUploadDone : key : " + key + ", imageId : " + imageId)
                    val sender = mRequestSender
                    if (sender != null) {
                        // On success the id is stored as file_ plus the key, so key id_front
                        // becomes file_id_front.
                        sender.mUploadedDocsMap["file_$key"] = imageId!!
                        val details = PortInDetailsPreferences(appContext)
                        // Only the three known keys are also saved to PortInDetailsPreferences;
                        // any other key is only sent with the request.
                        when (key) {
                            "auth_form" -> details.putString(
                                "file_auth_form",
                                imageId,
                                false
                            )

                            "id_front" -> details.putString(
                                "file_id_front",
                                imageId,
                                false
                            )

                            "id_back" -> details.putString(
                                "file_id_back",
                                imageId,
                                false
                            )
                        }
                        sender.proceed()
                    } else if (mProgressDialog != null) {
                        mProgressDialog!!.dismiss()
                        mProgressDialog = null
                    }
                } else {
                    // A failed upload ends the sequence, because proceed is not called and so no
                    // request is sent.
                    if (mProgressDialog != null) {
                        mProgressDialog!!.dismiss()
                        mProgressDialog = null
                    }
                    val error = result.error
                    DialogHelper.showDialogWithActions(
                        requireContext(),
                        if (context != null) getString(R.string.porting_failed_title) else null,
                        if (context != null) getString(R.string.porting_failed_message) else null,
                        error?.actionsData
                    ).show()
                }
            }

            override fun onPortInStatusLoaded(result: ErrorState, data: PortInStatusModel?) {
                // On success the form is dispatched after the timer's remaining delay, or at once
                // when there is no timer. On failure the error view is shown, and a dialog is
                // added only if an earlier load had succeeded.
                if (result.isSuccess) {
                    mHasLoadedOnce = true
                    val delay =
                        if (mRefreshTimer != null) mRefreshTimer!!.getRemainingDelay() else 0L
                    mainHandler.postDelayed(
                        DispatchRunnable(this@PortInFragment, 0, data),
                        delay
                    )
                } else {
                    itemHolder.showError(itemHolderListener, mHasLoadedOnce, result)
                    if (mHasLoadedOnce) {
                        showErrorDialog(result.code, result.error)
                    }
                }
            }

            override fun onPortInRequestDone(result: ErrorState) {
                if (mProgressDialog != null) {
                    mProgressDialog!!.dismiss()
                    mProgressDialog = null
                }
                val success: Boolean
                // Success needs both isSuccess and code 0. The form state then becomes WAITING and
                // a section is added.
                if (result.isSuccess && result.code == 0) {
                    if (mFormController != null) {
                        val model = mFormController!!.portInState
                        model!!.status = "WAITING"
                        mFormController!!.addSection()
                    }
                    mTracker.trackPortInRequested(mPortInNumber ?: "")
                    success = true
                } else {
                    val error = result.error
                    var message: String? = error?.errorMessage
                    // An empty server message falls back to the generic failed title.
                    if (message == null || message.isEmpty()) {
                        message = context?.getString(R.string.porting_failed_title)
                    }
                    DialogHelper.showDialogWithActions(
                        requireContext(),
                        message,
                        context?.getString(R.string.porting_failed_message),
                        error?.actionsData
                    ).show()
                    mTracker.trackPortInApiFailure()
                    success = false
                }
                updateMenuVisibility(success)
            }

            override fun onPortInCancelDone(result: ErrorState) {
                val activity: Activity? = activity
                // Nothing happens once the activity is gone or finishing.
                if (activity == null || activity.isFinishing) {
                    return
                }
                if (mCancelDialog != null) {
                    mCancelDialog!!.dismiss()
                    mCancelDialog = null
                }
                if (result.isSuccess) {
                    // Switch users also get a dialog whose positive action finishes the activity.
                    if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                            .getBooleanOr("is_circles_switch_user", false)
                    ) {
                        val msisdn = CredentialsPreferences.getInstance().accessToken
                        val context = requireActivity()
                        val planName = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
                            .getString("plan_name")
                        val builder = CustomDialog.Builder()
                        builder.cancelable = true
                        builder.dismissOnAction = true
                        builder.headerColorRes = R.color.ncl_toolbar_bg_color
                        builder.titleColorRes = R.color.ncl_textColorPrimary
                        builder.title = context.getString(R.string.circles_switch_plan_cancelled_title)
                        builder.message = context.getString(
                            R.string.circles_switch_plan_cancelled_message,
                            planName,
                            msisdn
                        )
                        builder.positiveText = context.getString(R.string.circles_switch_plan_cancelled_positive)
                        builder.positiveAction = Runnable { context.finish() }
                        builder.show(context)
                    }
                    // In every successful case the fragment goes back and a toast confirms the
                    // cancellation.
                    val currentActivity = getActivity()
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        mTracker.trackPortInCancelSuccess()
                        currentActivity.onBackPressed()
                    }
                    Toast.makeText(activity, getString(R.string.portin_cancelled_success), Toast.LENGTH_SHORT).show()
                } else {
                    // showExceptionDialog may return null, hence the safe call.
                    DialogHelper.showExceptionDialog(requireActivity(), result.error)?.show()
                    mTracker.trackPortInCancelFailure()
                }
            }
        }

    companion object {
        /**
         * Returned as the form's screen tag and used as the log tag.
         */
        private const val TAG = "y0"
        const val NO_VALUE = 0
        const val DEFAULT_INDEX = 0

        object Setup {
            fun init() {
            }
        }
    }
}
