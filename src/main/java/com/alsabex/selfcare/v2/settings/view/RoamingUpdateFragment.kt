/*
 * Shows roaming setting choices as a list and applies the one the user picks. onViewCreated first
 * subscribes to the view model's event stream, then asks the view model to load roaming info from
 * the fragment arguments; the RoamingInfoLoaded event fills the recycler view through a diffing
 * transformer and adds a footer for some keys. Picking an item raises a popup event: for
 * "roaming_cap" and "roaming_status" a confirm dialog with request code 1003 comes first, and its
 * OK result returns through onActivityResult. processUpdate then picks a view model call or a
 * support email by apiKey. Success events report code 1002 to the target fragment and navigate
 * back, and failures show an error dialog.
 */
package com.alsabex.selfcare.v2.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics2.AnalyticsManager
import app.ui.binding.RecyclerBinding
import app.settings.RoamingUpdateRequest
import app.user.CredentialsPreferences
import app.user.SecurePreferences
import app.util.AppUtils

import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.local.application.SupportDetailsPreferences
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.kddi.kdla.jp.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import items.RoamingFooter
import items.RoamingPopUp
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import dialog.SphereDialogFragment

class RoamingUpdateFragment : MVVMBaseFragment() {
    companion object {
        const val defaultCode = 0
    }

    override fun getInitialMessage() = "RoamingUpdateFragment"

    /**
     * Set in onCreateView, so it must not be read before then; onViewCreated and every event
     * handler rely on it.
     */
    lateinit var binding: RecyclerBinding

    val settingsViewModel: SettingsViewModel by viewModel()
    private val roamingToggleStore: SecurityDetailsPreferences by inject()
    /**
     * Holds the event stream subscription and the list update subscription. onDestroyView clears
     * it rather than disposing it, so it can take new subscriptions if the view is created again.
     */
    val disposables = CompositeDisposable()

    private val phoneNumberProvider: CredentialsPreferences by inject()
    private val customerNameProvider: SecurePreferences by inject()
    private val sharedSettingsViewModel: SettingsViewModel by viewModel()

    /**
     * Starts as the "roaming_data" argument, then is replaced by the bundle from
     * RoamingInfoLoaded. Its apiKey chooses the update path, the footer text and whether a confirm
     * dialog is shown.
     */
    var roaminginfo: RoamingInfo? = null
    var adapter: RoamingSettingsAdapter? = null
    /**
     * Assigned in onViewCreated; only the "roaming_cap" footer reads it.
     */
    private var supportEmailProvider: SupportDetailsPreferences? = null

    /**
     * Falls back to the string resource until roaminginfo has been set.
     */
    override fun getToolbarTitle(): String = roaminginfo?.title
        ?: getString(R.string.roaming_setting_item_title)

    override fun getViewModel() = sharedSettingsViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1003 is the request code showConfirmDialog passes to the dialog, so this branch handles
        // only a confirmed dialog. The dialog is found by its tag and dismissed before the update
        // runs.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            (parentFragmentManager.findFragmentByTag("SphereDialogFragment") as DialogFragment?)?.dismiss()

            // Reads the item back from the "x_base_bundle" bundle under "roaming_item", the key
            // showConfirmDialog puts in the extras. If any layer is missing the item is null and
            // nothing is updated.
            val roamingPopupItem: RoamingPopupItem? =
                    if (data != null && data.extras != null && data.extras!!.getBundle("x_base_bundle") != null) {
                        data.extras!!.getBundle("x_base_bundle")!!.getParcelable("roaming_item")
                    } else {
                        null
                    }
            // Both the returned item and loaded roaminginfo must be present.
            roamingPopupItem?.let { roaming ->
                roaminginfo?.let { info -> processUpdate(info, roaming) }
            }
        }
    }

    /**
     * Dispatches on apiKey. Any other key, or an item whose value is null, does nothing.
     */
    fun processUpdate(roamingInfo: RoamingInfo, rpi: RoamingPopupItem) {
        when (roamingInfo.apiKey) {
            "roaming_spending_alert" -> {
                // A numeric value goes to the Int overload, for example "50" becomes
                // doSpendingUpdate(50). A value that does not parse goes through the elvis to the
                // String overload unchanged.
                rpi.value?.let { selectedItem ->
                    selectedItem.toIntOrNull()?.let {
                        settingsViewModel.doSpendingUpdate(
                                it
                        )
                    } ?: settingsViewModel.doSpendingUpdate(selectedItem)
                }

            }
            "roaming_cap" -> {
                // The whole cap branch is wrapped in a Runnable handed to
                // ValidationDialogs.validateUserIdentity.
                ValidationDialogs.validateUserIdentity(Runnable {
                    // Email items need an Int value, otherwise nothing happens. The amount is
                    // written with a dollar prefix, so 100 becomes "$100".
                    if (rpi.isEmail) {
                        rpi.value?.let { selectedItem ->
                            selectedItem.toIntOrNull()?.let { requestedAmount ->
                                logRoamingCapEmailEvent(requestedAmount)
                                val emailSubject = getString(R.string.roaming_cap_email_subject,
                                        phoneNumberProvider.fullPhoneNumber)
                                val emailBody = customerNameProvider.fullName.let {
                                    // A null or blank full name picks the template without a name.
                                    if (it.isNullOrBlank()) {
                                        getString(R.string.roaming_cap_email_body_no_name, "\$$requestedAmount")
                                    } else {
                                        getString(R.string.roaming_cap_email_body, it, "\$$requestedAmount")
                                    }
                                }

                                val context = requireContext()
                                // Reads a fresh SupportDetailsPreferences rather than the field.
                                // An empty address shows a toast instead of opening an email.
                                val supportEmail = SupportDetailsPreferences(context).getEmail()
                                if (!TextUtils.isEmpty(supportEmail)) {
                                    MiscUtils.sendSupportEmail(context, supportEmail, emailSubject, emailBody)
                                } else {
                                    Toast.makeText(context, "Support email address is not available. Please try again later.",
                                            Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    } else {
                        // Non-email cap values are parsed as Float, for example "25.5" becomes
                        // doCapUpdate(25.5f). Values that do not parse are ignored.
                        rpi.value?.let { selectedItem ->
                            selectedItem.toFloatOrNull()?.let {
                                settingsViewModel.doCapUpdate(
                                        it
                                )
                            }
                        }
                    }
                })
            }
            "roaming_status" -> {
                rpi.value?.let {
                    // The info dialog is shown when validation is required, but it does not stop
                    // the update that follows.
                    if (ValidationDialogs.isValidationRequired()) {
                        ValidationDialogs.showInfoDialog(appContext)
                    }
                    // Identity validation is asked for only when planUpdate is checked. Both paths
                    // send the same RoamingUpdateRequest built from the value and apiKey.
                    if (roamingToggleStore.planUpdate.isChecked) {
                        ValidationDialogs.validateUserIdentity(Runnable { settingsViewModel.doRoamingUpdate(RoamingUpdateRequest(it, roamingInfo.apiKey)) })
                    } else {
                        settingsViewModel.doRoamingUpdate(RoamingUpdateRequest(it, roamingInfo.apiKey))
                    }
                }
            }
        }
    }

    private fun logRoamingCapEmailEvent(intVal: Int) {
        AnalyticsManager.DEFAULT.trackRoamingCapEmailSent(intVal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a target, the fragment tagged "IntlSettingsFragment" in the parent manager
        // becomes the target, using code 1002, the same code returnToTarget reports. If no
        // fragment has that tag, the target stays null and returnToTarget only navigates back.
        if (targetFragment == null) {
            AppLogger.log("Quilt mode! Attempting to change target on-the-fly")
            setTargetFragment(parentFragmentManager.findFragmentByTag("IntlSettingsFragment"), 1002)
        }
        // Inflated without a parent; createView receives the root and the container.
        binding = RecyclerBinding.inflate(inflater)
        return createView(inflater, binding.root, container, sharedSettingsViewModel)
    }

    override fun onDestroyView() {
        // Stops event handling and list updates before the view goes away, so no handler touches
        // the destroyed binding.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribed before getRoamingInfo is called at the end of this method, so the load result
        // has a listener.
        settingsViewModel.eventStream.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is SettingsViewModel.SettingsEvent.SpendingUpdated -> {
                    // Analytics runs only when the amount's string form parses as Int; for example
                    // 50 is tracked but 50.5 is not. Either way it returns to the target.
                    if (it.enabled) {
                        // notify the target fragment and go back
                        it.amount.toString().toIntOrNull()?.let { int ->
                            AnalyticsManager.DEFAULT.trackUpdateRoamingUsageAlertValue(int)
                        }
                        returnToTarget()
                    } else {
                        showErrorDialog()
                    }
                }
                is SettingsViewModel.SettingsEvent.RoamingInfoLoaded -> {

                    // Assumes the event always carries a bundle; a null bundle throws here.
                    roaminginfo = it.bundle!!.getParcelable("roaming_data")
                    // Sets the layout manager and adds a divider before the adapter is attached.
                    // Each call adds another divider decoration.
                    initList()

                    // initializing adapter
                    adapter = RoamingSettingsAdapter(settingsViewModel, roaminginfo?.selectedItem)

                    // Inside run, a bare adapter would mean the RecyclerView's own property, so
                    // the fragment field is named explicitly.
                    binding.recyclerView.run {
                        adapter = this@RoamingUpdateFragment.adapter
                    }
                    // updates adapter, shows layout animation
                    AppUtils.addIfNotNull(
                            disposables,
                            roaminginfo?.run {
                                // Wraps each entry in RoamingPopUp, collects them into one list,
                                // and may append a footer. The list then goes through
                                // DiffListTransformer for the current adapter, and each update
                                // replays the rise-up layout animation. When roaminginfo is null
                                // there is no Observable and addIfNotNull adds nothing.
                                Observable.fromIterable(list)
                                        .map { RoamingPopUp(it) as AdapterItem }// convert to AdapterItem
                                        .toList()// to convert an Observable to a Single that emits this list
                                        .flatMapObservable {
                                            // The "roaming_cap" footer formats the first list
                                            // item's title and the stored support email.
                                            val footerMessage = when (roaminginfo?.apiKey) {
                                                "roaming_spending_alert" -> getString(R.string.setting_roaming_notificaiton_footer_message)
                                                "roaming_cap" -> String.format(getString(R.string.setting_roaming_cap_set_amount_message),
                                                        roaminginfo?.list?.firstOrNull()?.title,
                                                        supportEmailProvider?.getEmail())
                                                else -> ""
                                            }
                                            // An empty footer, which every other key gets, means
                                            // no footer row.
                                            if (footerMessage.isEmpty()) {
                                                Observable.just(it)
                                            } else {
                                                it.add(RoamingFooter(footerMessage))
                                                Observable.just(it)
                                            }
                                        }// updating footer here
                                        .compose(adapter?.let { DiffListTransformer(it) })// to track difference between two lists
                                        .subscribe(
                                                {
                                                    // schedule animation on update
                                                    binding.recyclerView.run {
                                                        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
                                                        scheduleLayoutAnimation()
                                                    }
                                                }) { throwable -> AppLogger.logError(throwable) }// log error
                            }
                    )
                }
                is SettingsViewModel.SettingsEvent.RoamingUpdated -> {
                    if (it.enabled) {
                        // Returns to the target first, then passes the amount to isValueAvailable.
                        returnToTarget()
                        settingsViewModel.isValueAvailable(it.amount)
                    } else {
                        showErrorDialog()
                    }
                }
                is SettingsViewModel.SettingsEvent.CapUpdated -> {
                    if (it.enabled) {
                        // The Float cap is cut to an Int for analytics, so 25.9 is tracked as 25.
                        it.cap.toInt().run {
                            AnalyticsManager.DEFAULT.trackUpdateRoamingCapValue(this)
                        }

                        returnToTarget()
                    } else {
                        showErrorDialog()
                    }
                }
                is SettingsViewModel.SettingsEvent.RoamingPopupEvent -> {
                    // Cap and status items need a confirm dialog, whose result comes back through
                    // onActivityResult with code 1003. Any other key, such as the spending alert,
                    // is processed at once.
                    if (roaminginfo?.apiKey == "roaming_cap" || roaminginfo?.apiKey == "roaming_status") {
                        showConfirmDialog(parentFragmentManager, it.popupItem)
                    } else {
                        roaminginfo?.let { roamingInfo -> processUpdate(roamingInfo, it.popupItem) }
                    }

                }
                else -> {}
            }
        }.let { AppUtils.addIfNotNull(disposables, it) }

        // Sets the shared view model's loading flags before the load request.
        sharedSettingsViewModel.isInitialLoading.value = true
        sharedSettingsViewModel.isFirstVisit.value = false
        sharedSettingsViewModel.hasLoaded.value = true

        supportEmailProvider = SupportDetailsPreferences(requireContext())
        // requireArguments throws when the fragment has no arguments. The "x-path" string and the
        // argument roaminginfo both go to getRoamingInfo.
        roaminginfo = requireArguments().getParcelable("roaming_data")
        val specs = requireArguments().getString("x-path")
        settingsViewModel.getRoamingInfo(specs, roaminginfo)
    }

    private fun returnToTarget() {
        // Calls the target's onActivityResult directly with code 1002 and null data, then
        // navigates back.
        targetFragment?.onActivityResult(1002, Activity.RESULT_OK, null)
        navigateBack()
    }

    private fun showConfirmDialog(fragmentManager: FragmentManager, item: RoamingPopupItem) {
        // Nothing is shown unless the fragment is added. The dialog targets this fragment with
        // request code 1003.
        fragmentManager.takeIf { isAdded }?.let { manager ->
            SphereDialogFragment.make(manager, this, 1003) {
                // Cap dialogs use a fixed title resource; other items use their own title. Email
                // items get a send-email button label.
                title = if (roaminginfo?.apiKey == "roaming_cap") getString(R.string.roaming_cap_amount_update_title) else item.title

                positiveButton = if (item.isEmail) getString(R.string.send_email) else getString(R.string.au_roaming_dialog_btn_txt)

                message = item.message
                // Stored under "roaming_item" so onActivityResult can read it back from the result
                // extras.
                extras = Bundle().apply { putParcelable("roaming_item", item) }
            }
        }
    }

    override fun getScreenTag() = "RoamingUpdateFragment"

    private fun showErrorDialog() {
        // Skips the dialog when the activity is no longer alive, because requireActivity would
        // fail then.
        if (isActivityAlive()) {
            DialogHelper.buildDialog(requireActivity(), getString(R.string.dialog_error_title),
                    getString(R.string.dialog_error_message_unknown)).show()
        }
    }

    private fun initList() {
        // Vertical, non-reversed list with a vertical divider between rows.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RoamingUpdateFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@RoamingUpdateFragment.context, DividerItemDecoration.VERTICAL))
        }
    }
}
