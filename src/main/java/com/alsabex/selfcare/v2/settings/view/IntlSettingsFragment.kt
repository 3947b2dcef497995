/*
 * Runs a settings screen: it renders the settings list, reacts to view-model events, and routes
 * confirmation dialogs, permission requests and their results back into the view models. Events
 * from SettingsViewModel arrive in handleSettingsEvent, which either hands list data to a renderer
 * whose strategy is swapped between the legacy and list forms, or opens dialogs and navigation.
 * Each dialog is shown with this fragment as its target and a request code, so the user's answer
 * comes back through onActivityResult and is dispatched on result code and then on request code.
 * The renderer and strategies are built in onAttach, its views are bound in onViewCreated, and
 * subscriptions are made in onStart and cleared in onStop, so rendering only happens while views
 * exist. pendingArgs carries a dialog's bundle across a permission request so the flow can resume
 * in onRequestPermissionsResult.
 */
package com.alsabex.selfcare.v2.settings.view

import app.dispatch2.ActionListener
import addon.AddonModel
import settings2.SettingsAnalyticsActions
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.DebugSettings
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.IoMainSingleTransformer
import com.alsabex.selfcare.util.NoOpRunnable
import com.alsabex.selfcare.util.RegistryWarmupRunnable
import com.alsabex.selfcare.v2.settings.strategy.LegacyRenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.ListRenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.RefreshListener
import com.alsabex.selfcare.v2.settings.strategy.RenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.SettingsRenderer
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextViewModel
import com.kddi.kdla.jp.R
import app.util.AppUtils
import extensions.DialogActionCallback
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import logging.AppLogger
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import app.lorrerel.CdPolicyRequest
import app.action.dispatch.ActionDispatcher
import events.NclDashboardChanged
import dialog.SphereDialogFragment
import config.ApiConfig
import toast.ToastHelper
import app.settings.RoamingUpdateRequest

class IntlSettingsFragment : BaseFragment() {

    /**
     * Injected analytics actions; every screen interaction tracked here goes through this one
     * object.
     */
    private val roamingManager: SettingsAnalyticsActions by inject()

    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so it outlives the fragment's view;
     * the policy save result and error stream observed in onStart come from it.
     */
    private val scrollableTextViewModel: ScrollableTextViewModel by sharedViewModel()

    /**
     * Null when the host context does not implement the interface; every use goes through ?., so
     * navigation events are then dropped without error.
     */
    private var navigator: FragmentFactory? = null
    private var actionHandler: ActionListener? = null
    /**
     * Holds the onStart subscriptions and in-flight add-on purchases; onStop calls clear, not
     * dispose, so the same container accepts new subscriptions on the next start.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Created in onAttach; its list and refresh views are assigned in onViewCreated, so it must
     * not render before the view exists.
     */
    private lateinit var renderer: SettingsRenderer
    private lateinit var pbLoading: ProgressBar
    private lateinit var legacy: LegacyRenderStrategy
    private lateinit var quilt: ListRenderStrategy
    /**
     * Inner "x_base_bundle" of a policy popup result, kept while READ_PHONE_STATE is being
     * requested so the granted branch can finish the save.
     */
    private var pendingArgs: Bundle? = null

    /**
     * Request code for the READ_PHONE_STATE request; matched in onRequestPermissionsResult.
     */
    private val phoneStateRequestCode: Int = 27

    override fun getInitialMessage(): String {
        return "IntlSettingsFragment"
    }

    override fun getToolbarTitle(): String = getString(R.string.screen_settings)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers the view model for this fragment's lifecycle callbacks, so it reacts to the
        // same start and stop transitions as the fragment.
        lifecycle.addObserver(settingsViewModel)

        navigator = context as? FragmentFactory
        actionHandler = context as? ActionListener

        // The legacy strategy gets the fragment's own disposables, so its subscriptions are
        // cleared together with the fragment's in onStop.
        legacy = LegacyRenderStrategy(settingsViewModel, disposables)
        quilt = ListRenderStrategy(settingsViewModel)
        renderer = SettingsRenderer()
    }

    /**
     * Handles the two permission requests this screen makes; an empty grantResults, as on a
     * cancelled request, falls into the denial branch.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            phoneStateRequestCode -> {
                // Only the first result is checked, so for the phone-state request a grant resumes
                // the stored policy save.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showScrollableTextFromBundle(pendingArgs)
                } else {
                    // The current tagged dialog is dismissed first because the denial dialog is
                    // shown under the same tag.
                    dismissSphereDialog()
                    val dialog = SphereDialogFragment.make {
                        title = getString(R.string.carrier_detection_permission_title)
                        message = getString(R.string.carrier_detection_permission_message)
                        positiveButtonText = getString(R.string.carrier_detection_permission_primary)
                        negativeButtonText = getString(R.string.network_diagnosis_permission_secondary)
                    }
                    // Target code 1007: a positive answer opens the app's system settings page, a
                    // cancel just dismisses it.
                    dialog.setTargetFragment(this, 1007)
                    AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
                }
            }

            // Location request from the RequestLocationPermission event; two permissions are
            // requested but only the first (coarse) result decides, so coarse granted and fine
            // denied still enables the feature.
            123 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    settingsViewModel.setUnlimitedData(true)
                } else {
                    val dialog = SphereDialogFragment.make {
                        title = getString(R.string.network_diagnosis_permission_title)
                        message = getString(R.string.network_diagnosis_permission_message)
                        positiveButtonText = getString(R.string.network_diagnosis_permission_primary)
                        negativeButtonText = getString(R.string.network_diagnosis_permission_secondary)
                    }
                    // Target code 1005: a positive answer opens the app's system settings page so
                    // the permission can be granted there.
                    dialog.setTargetFragment(this, 1005)
                    AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
                }
            }
        }
    }

    /**
     * Results of every targeted dialog land here; any result code other than cancelled or OK only
     * dismisses the tagged dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null when the result intent or its extras are missing; the 1001 branch tolerates this
        // through ?., while the 1006 branches require extras.
        val bundle = data?.extras
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                when (requestCode) {
                    // Cancelled policy popup: the action stored by showScrollableTextPopup is read
                    // back and the secondary button's policy flag is saved; the flag stays null if
                    // any link in the chain is missing.
                    1006 -> {
                        val update = (bundle!!
                            .getBundle("x_base_bundle")
                            ?.getSerializable("scrollable_popup_action") as Action.ScrollableTextPopup)
                            .secondaryButton
                            ?.action
                            ?.data
                            ?.cdPolicySettingsUpdate
                        scrollableTextViewModel.saveCdPolicyFlag(CdPolicyRequest(update?.isCDPolicyAccepted))
                    }

                    1007 -> dismissSphereDialog()

                    else -> {}
                }
            }

            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Roaming confirmation accepted: the item put into the dialog extras by
                    // showUpdateConfirmDialog is read back, and tracking plus the update are sent
                    // only when its status is present.
                    1001 -> {
                        dismissSphereDialog()
                        val item = bundle?.getBundle("x_base_bundle")
                            ?.getParcelable<Parcelable>("roaming_item") as? RoamingPopupItem
                        val status = item?.status
                        if (status != null) {
                            val isEnabled = status.toBoolean()
                            roamingManager.trackRoamingInfoToggled(isEnabled)
                            settingsViewModel.doRoamingUpdate(RoamingUpdateRequest(isEnabled, "roaming_status"))
                        }
                    }

                    // 1002 is the target code set on the roaming info fragment in the
                    // RoamingInfoLoaded branch; an OK result from it reloads the settings.
                    1002 -> {
                        settingsViewModel.onRefreshData()
                    }

                    // Reset confirmed: resetInProgress is raised before any clearing and
                    // resetCompleted after it, so observers of these flags can bracket the reset.
                    1004 -> {
                        dismissSphereDialog()
                        // Resets the stored settings state and clears local notification data
                        val model = settingsViewModel
                        val preferences = model.settingsPreferences
                        preferences.resetInProgress.set(true)
                        val database = KoinJavaComponent.get<NotificationDatabase>(NotificationDatabase::class.java)
                        // Instant.toString gives an ISO-8601 timestamp, stored as the new
                        // "last_id".
                        val lastId = Instant.now().toString()
                        model.preferenceStore.putString("last_id", lastId, false)
                        // Table clearing runs on the IO scheduler and its errors are swallowed;
                        // the rest of this branch, including resetCompleted and the refresh, runs
                        // without waiting for it.
                        val clearTask = Single.fromCallable { database.clearAllTables() }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Functions.emptyConsumer(), { })
                        // Added to the view model's disposables, not the fragment's, so onStop
                        // does not cancel the clearing.
                        AppUtils.addIfNotNull(model.disposables, clearTask)
                        // Created on demand so clearAll has an instance even if none was made
                        // earlier.
                        if (DebugSettings.instance == null) {
                            DebugSettings.instance = DebugSettings(AmApplication.get())
                        }
                        DebugSettings.instance?.clearAll()
                        model.cacheStore.clearAll()
                        // A notification sync with -1 is sent only when the notification toggle is
                        // off.
                        if (!preferences.notificationToggle.isChecked) {
                            AppUtils.addIfNotNull(model.disposables, model.syncNotificationSetting(-1))
                        }
                        preferences.resetCompleted.set(true)
                        settingsViewModel.onRefreshData()
                    }

                    // Opens the system app-details screen for this package so the denied location
                    // permission can be granted manually.
                    1005 -> {
                        dismissSphereDialog()
                        val intent = Intent().apply {
                            setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            setData(Uri.fromParts("package", requireContext().getPackageName(), null))
                        }
                        startActivity(intent)
                    }

                    // Accepted policy popup: the inner bundle is kept in pendingArgs; without
                    // READ_PHONE_STATE the permission is requested first and the save continues in
                    // onRequestPermissionsResult, otherwise it is saved at once.
                    1006 -> {
                        pendingArgs = bundle!!.getBundle("x_base_bundle")
                        if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.READ_PHONE_STATE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), phoneStateRequestCode)
                        } else {
                            showScrollableTextFromBundle(pendingArgs)
                        }
                    }

                    // Same app-details screen as 1005, reached from the phone-state denial dialog.
                    1007 -> {
                        dismissSphereDialog()
                        val intent = Intent().apply {
                            setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            setData(Uri.fromParts("package", requireContext().getPackageName(), null))
                        }
                        startActivity(intent)
                    }

                    else -> {}
                }
            }

            else -> dismissSphereDialog()
        }
    }

    /**
     * Saves the primary button's policy flag from the stored popup action; the outcome arrives
     * through cdPolicySaveResult, observed in onStart, which then refreshes and dismisses the
     * dialog.
     */
    fun showScrollableTextFromBundle(bundle: Bundle?) {
        val action = bundle?.getSerializable("scrollable_popup_action") as Action.ScrollableTextPopup
        val acceptButton = action.actionButton
        val policyAccepted = acceptButton
            ?.action
            ?.data
            ?.cdPolicySettingsUpdate
            ?.isCDPolicyAccepted

        scrollableTextViewModel.saveCdPolicyFlag(CdPolicyRequest(policyAccepted))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.intl_layout_settings, container, false)
    }

    /**
     * onStart can run many times per view, so every stream is subscribed anew here, matching the
     * clear in onStop.
     */
    override fun onStart() {
        super.onStart()

        // Observe cd_policy_save_result LiveData
        scrollableTextViewModel.cdPolicySaveResult.removeObservers(viewLifecycleOwner)
        // "accepted" and "denied" both reload and dismiss; any other or null value leaves the
        // dialog open.
        scrollableTextViewModel.cdPolicySaveResult.observe(viewLifecycleOwner) { result ->
            when (result.result?.getPolicyAccepted()) {
                "accepted" -> {
                    settingsViewModel.onRefreshData()
                    dismissSphereDialog()
                }

                "denied" -> {
                    settingsViewModel.onRefreshData()
                    dismissSphereDialog()
                }
            }
        }

        // Observe error subject
        val errorDisposable = scrollableTextViewModel.errorSubject.subscribe { apiError ->
            dismissSphereDialog()
            apiError.error?.let {
                showInfoDialogFromException(it.title, it.message)
            } ?: run {
                ToastHelper.showToast(R.string.dialog_error_message_unknown, requireContext())
            }
        }
        AppUtils.addIfNotNull(disposables, errorDisposable)

        // Observe actions from settingsViewModel
        val actionDisposable = settingsViewModel.observeActions().subscribe { action ->
            val args = Bundle()
            args.putBoolean("IS_FROM_SETTINGS", true)
            actionHandler?.onActionResult(action, args)
        }
        AppUtils.addIfNotNull(disposables, actionDisposable)

        // Observe settings events
        val eventDisposable = settingsViewModel.events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                handleSettingsEvent(event)
            }
        AppUtils.addIfNotNull(disposables, eventDisposable)
    }

    /**
     * Dispatches each settings event to rendering, navigation, dialogs, permission requests or
     * tracking; unknown events are ignored.
     */
    private fun handleSettingsEvent(event: SettingsViewModel.SettingsEvent) {
        AppLogger.debug("onNext: ${event.javaClass.simpleName}")

        when (event) {
            is SettingsViewModel.SettingsEvent.Loading -> {
                pbLoading.setVisibility(View.VISIBLE)
            }

            is SettingsViewModel.SettingsEvent.Refreshing -> {
                settingsViewModel.onRefreshData()
            }

            is SettingsViewModel.SettingsEvent.SettingsListLoaded -> {
                pbLoading.setVisibility(View.GONE)
                // The strategy is replaced only when a different one is active, compared by
                // identity; the cast is unchecked because each strategy is typed to its own event.
                if (renderer.strategy !== legacy) {
                    @Suppress("UNCHECKED_CAST")
                    renderer.strategy = legacy as RenderStrategy<SettingsViewModel.SettingsEvent>
                }
                renderer.renderData(event)
            }

            is SettingsViewModel.SettingsEvent.QuiltResponseLoaded -> {
                pbLoading.setVisibility(View.GONE)
                if (renderer.strategy !== quilt) {
                    @Suppress("UNCHECKED_CAST")
                    renderer.strategy = quilt as RenderStrategy<SettingsViewModel.SettingsEvent>
                }
                renderer.renderData(event)
            }

            is SettingsViewModel.SettingsEvent.NavigateTo -> {
                // Codes 3002, 3010 and 5003 add a tracking call before navigating; every other
                // code just navigates.
                when (event.requestCode) {
                    3002 -> roamingManager.trackAboutWidgetClicked()
                    3010 -> roamingManager.trackSecurityOptionsClicked()
                    5003 -> roamingManager.trackRatesClicked()
                }
                navigator?.createFragment(
                    event.requestCode,
                    false,
                    event.bundle
                )
            }

            is SettingsViewModel.SettingsEvent.ActionEvent -> {
                actionHandler?.onActionResult(event.action, null)
            }

            is SettingsViewModel.SettingsEvent.AutoBoostFailed -> {
                ToastHelper.showToast(event.messageRes, requireContext())
            }

            is SettingsViewModel.SettingsEvent.SettingsItemEvent -> {
                displayAddonDialog(event.item)
            }

            is SettingsViewModel.SettingsEvent.RoamingInfoLoaded -> {
                // The created fragment targets this one with 1002, so its OK result reloads
                // settings in onActivityResult.
                navigator?.let { d ->
                    val fragment = d.createFragment(
                        event.requestCode,
                        false,
                        event.bundle
                    )
                    fragment?.setTargetFragment(this@IntlSettingsFragment, 1002)
                }
            }

            is SettingsViewModel.SettingsEvent.ResetRequested -> {
                showResetDialog()
            }

            is SettingsViewModel.SettingsEvent.RoamingPopupEvent -> {
                // The validation dialog takes precedence; the roaming confirmation only appears
                // when it is not needed.
                if (ValidationDialogs.shouldShow()) {
                    ValidationDialogs.show(requireContext())
                } else {
                    showUpdateConfirmDialog(event.popupItem)
                }
            }

            is SettingsViewModel.SettingsEvent.RequestLocationPermission -> {
                // With coarse location already held the feature is enabled directly; otherwise
                // both location permissions are requested under code 123.
                if (ToastHelper.hasPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    settingsViewModel.setUnlimitedData(true)
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                        123
                    )
                }
            }

            is SettingsViewModel.SettingsEvent.ProgressChanged -> {
                roamingManager.trackSendAnalyticsToggled(event.enabled)
            }

            is SettingsViewModel.SettingsEvent.RoamingToggleResult -> {
                // On success a non-empty message re-emits RoamingTurnedOff into the same event
                // stream, whose later delivery closes this screen.
                if (event.success) {
                    settingsViewModel.onRefreshData()
                    val model = settingsViewModel
                    if (!event.message.isNullOrEmpty()) {
                        model.events.onNext(SettingsViewModel.SettingsEvent.RoamingTurnedOff)
                    }
                } else {
                    DialogHelper.buildDialog(
                        requireActivity(),
                        getString(R.string.dialog_error_title),
                        getString(R.string.dialog_error_message_unknown)
                    ).show()
                }
            }

            is SettingsViewModel.SettingsEvent.RoamingTurnedOff -> {
                closeFragment("IntlRoaming-Off", true, false)
            }

            is SettingsViewModel.SettingsEvent.RoamingProcessing -> {
                DialogHelper.buildDialog(
                    requireContext(),
                    getString(R.string.roaming_processing_request_title),
                    getString(R.string.roaming_processing_request_body),
                    NoOpRunnable(),
                    null,
                    getString(R.string.roaming_processing_request_positive_button),
                    null
                ).show()
            }

            is SettingsViewModel.SettingsEvent.AutoBoostConfirm -> {
                // Both branches show the same two-button dialog with the same actions and labels;
                // only the title and message depend on turningOn.
                if (event.turningOn) {
                    DialogHelper.showDialogWithButtons(
                        requireContext(),
                        R.string.setting_turning_on_autoboost_title,
                        R.string.setting_turning_on_autoboost_message,
                        event.confirmAction,
                        RegistryWarmupRunnable(),
                        R.string.continue_,
                        R.string.cancel
                    ).show()
                } else {
                    DialogHelper.showDialogWithButtons(
                        requireContext(),
                        R.string.setting_turning_off_autoboost_title,
                        R.string.setting_turning_off_autoboost_message,
                        event.confirmAction,
                        RegistryWarmupRunnable(),
                        R.string.continue_,
                        R.string.cancel
                    ).show()
                }
            }

            is SettingsViewModel.SettingsEvent.UpdateFailed -> {
                // The title is chosen in order: the two service-hours codes, then a
                // parental_control setting, then a generic title; when no service exception is
                // derived the title stays null.
                val gse = ServiceExceptions.fromThrowable(1, event.throwable)
                var dialogTitle: String? = null
                if (gse != null) {
                    dialogTitle = if (gse.title == "ERROR_NON_SERVICE_HOURS") {
                        getString(R.string.prnt_ctrl_err_non_service_hrs_title)
                    } else if (gse.title == "ERROR_NON_SERVICE_HOURS_ROAMING") {
                        getString(R.string.prnt_ctrl_err_roaming_non_service_hrs_title)
                    } else if (event.requestParams["setting"] == "parental_control") {
                        getString(R.string.prnt_ctrl_err_title)
                    } else {
                        getString(R.string.oops)
                    }
                }
                // The message is keyed on the same title; for example "ERROR_DUPLICATE_REQUEST" on
                // a parental_control update gives the parental-control title with the
                // duplicate-request message.
                val msg = gse?.let {
                    when (it.title) {
                        "ERROR_NON_SERVICE_HOURS_ROAMING" -> getString(R.string.prnt_ctrl_err_non_service_hrs_roaming_msg)
                        "ERROR_EXTERNAL_SERVICE_RESPONSE_CORRUPTED" -> getString(R.string.prnt_ctrl_err_external_response_corrupted)
                        "ERROR_DUPLICATE_REQUEST" -> getString(R.string.prnt_ctrl_err_duplicate_request)
                        "ERROR_NON_SERVICE_HOURS" -> getString(R.string.prnt_ctrl_err_non_service_hrs_msg)
                        "ERROR_CONFIGURATION_NOT_SUPPORTED" -> getString(R.string.prnt_ctrl_err_configuration_not_supported)
                        else -> getString(R.string.dialog_error_message_unknown)
                    }
                } ?: getString(R.string.dialog_error_message_unknown)
                AppUtils.showDialogIfAdded(
                    this,
                    SphereDialogFragment.make {
                        title = dialogTitle
                        message = msg
                        positiveButtonText = getString(R.string.close)
                    },
                    "SphereDialogFragment"
                )
            }

            is SettingsViewModel.SettingsEvent.RoamingToggleSuccess -> {
                // The success dialog is shown first, then the list is reloaded.
                showRoamingToggleSuccess(event.isOn)
                settingsViewModel.onRefreshData()
            }

            else -> {
                // nothing to do
            }
        }
    }

    /**
     * Builds a subscribe or unsubscribe dialog for an add-on: subscribed items get an empty first
     * button text and the unsubscribe label, others show the price and the subscribe label.
     */
    private fun displayAddonDialog(item: AddonModel) {
        val actionConfig = CommonActionDialog.ActionConfig()
        actionConfig.title = item.name
        actionConfig.description = item.description
        actionConfig.buttonText = if (item.isSubscribed) "" else item.price
        actionConfig.buttonText2 =
            if (item.isSubscribed) getString(R.string.plus_unsubscribe) else getString(R.string.plus_subscribe)
        actionConfig.isSubscribed = item.isSubscribed
        actionConfig.actionHandler = object : DialogActionCallback {
            override fun processAction(compositeDisposable: CompositeDisposable, dialog: BaseDialog?): Boolean {
                val repo = settingsViewModel.settingsRepo
                // The request action follows isSubscribed, and a null productId is sent as an
                // empty string.
                val request = PurchaseAddonApiRequest(
                    item.productId.orEmpty(),
                    if (item.isSubscribed) PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
                    else PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value,
                    ApiConfig.getApiClientId().toString()
                )
                // Success and failure both finish the dialog; only success reloads, while failure
                // shows the exception message if the fragment is still attached.
                val disposable = repo.accountService.purchaseAddon(request)
                    .compose(IoMainSingleTransformer(2L))
                    .subscribe({
                        dialog?.finish()
                        settingsViewModel.onRefreshData()
                    }, { e ->
                        dialog?.finish()
                        context?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                    })
                // Kept in the fragment's disposables, so onStop cancels a purchase still in
                // flight.
                AppUtils.addIfNotNull(disposables, disposable)
                return true
            }

            override fun onCancel(): Boolean = false
        }
        actionConfig.show(requireContext())
    }

    /**
     * Falls back to a generic title and message for whichever part the error lacks.
     */
    private fun showInfoDialogFromException(dialogTitle: String?, dialogMessage: String?) {
        val dialog = SphereDialogFragment.make {
            title = dialogTitle ?: getString(R.string.oops)
            message = dialogMessage ?: getString(R.string.dialog_error_message_unknown)
            positiveButtonText = getString(R.string.close)
        }
        AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
    }

    /**
     * Picks the on or off wording for both title and message from isOn.
     */
    private fun showRoamingToggleSuccess(isOn: Boolean) {
        val successTitle = if (isOn) {
            getString(R.string.roaming_on_success_title)
        } else {
            getString(R.string.roaming_off_success_title)
        }
        val successMessage = if (isOn) {
            getString(R.string.roaming_on_success_message)
        } else {
            getString(R.string.roaming_off_success_message)
        }
        val dialog = SphereDialogFragment.make {
            title = successTitle
            message = successMessage
            positiveButtonText = getString(R.string.close)
        }
        AppUtils.showDialogIfAdded(this, dialog, "SphereDialogFragment")
    }

    /**
     * Shown only while attached; the item travels in the dialog extras under "roaming_item" and is
     * read back in the 1001 result, and its own message overrides the default body.
     */
    private fun showUpdateConfirmDialog(item: RoamingPopupItem) {
        fragmentManager?.takeIf { isAdded }?.let { manager ->
            val dialog = SphereDialogFragment.make {
                title = context?.getString(R.string.au_roaming_dialog_title)
                positiveButtonText = getString(R.string.au_roaming_dialog_btn_txt)
                message = item.message ?: context?.getString(R.string.au_roaming_dialog_body)
                extras = Bundle().apply {
                    putParcelable("roaming_item", item)
                }
            }
            dialog.setTargetFragment(this, 1001)
            dialog.show(manager, "SphereDialogFragment")
        }
    }

    /**
     * Dashboard actions are bound to handlers for the view's lifetime, and the renderer gets its
     * views here, before onStart subscribes to events that render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NclDashboardChanged.of(this).observe(
            ActionDispatcher(
                ::showResetDialog,
                settingsViewModel::onBoostToggle,
                settingsViewModel::onSettingsUpdate,
                settingsViewModel::onSpamSmsSettingsUpdate,
                ::setRoamingStatus,
                ::showScrollableTextPopup,
                ::updateCDPolicyFlag
            ), viewLifecycleOwner
        )

        pbLoading = view.findViewById(R.id.settings_progress)
        renderer.rvData = view.findViewById(R.id.settings_list)
        renderer.srlRefresh = view.findViewById(R.id.swipe_layout)

        renderer.rvData.setLayoutManager(LinearLayoutManager(view.context))

        // Swipe-to-refresh is routed through the renderer, which holds the active strategy.
        renderer.srlRefresh.setOnRefreshListener(RefreshListener(renderer))

        roamingManager.trackSettingsViewed()
    }

    override fun onStop() {
        super.onStop()
        // Ends every subscription made in onStart and any pending purchase; the container stays
        // usable.
        disposables.clear()
    }

    /**
     * Reset confirmation; its positive result arrives as 1004 and runs the reset sequence in
     * onActivityResult.
     */
    private fun showResetDialog() {
        fragmentManager?.takeIf { isAdded }?.let { manager ->
            val dialog = SphereDialogFragment.make {
                title = getString(R.string.setting_reset_dialog_title)
                positiveButtonText = getString(R.string.roaming_toggle_popup_button)
                message = getString(R.string.setting_reset_dialog_message)
            }
            dialog.setTargetFragment(this, 1004)
            dialog.show(manager, "SphereDialogFragment")
        }
    }

    /**
     * Stores the whole popup action under "scrollable_popup_action" so either result branch of
     * 1006 can read its buttons; the shared tag lets dismissSphereDialog close it too.
     */
    private fun showScrollableTextPopup(scrollableTextPopup: Action.ScrollableTextPopup) {
        fragmentManager?.takeIf { isAdded }?.let { manager ->
            val dialog = ScrollableTextDialogFragment.make {
                title = scrollableTextPopup.title
                message = scrollableTextPopup.message
                positiveButtonText = scrollableTextPopup.actionButton?.title
                negativeButtonText = scrollableTextPopup.secondaryButton?.title
                extras = Bundle().apply {
                    putSerializable("scrollable_popup_action", scrollableTextPopup)
                }
            }
            dialog.setTargetFragment(this, 1006)
            dialog.show(manager, "SphereDialogFragment")
        }
    }

    override fun getScreenTag(): String = "IntlSettingsFragment"

    companion object Factory {
        const val DEFAULT_VALUE20 = 0
        /**
         * Wraps the bundle as the fragment's arguments; a null bundle leaves the arguments null.
         */
        fun newInstance(bundle: Bundle?): IntlSettingsFragment {
            val fragment = IntlSettingsFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Sends the roaming update directly, the same request the 1001 confirmation branch builds.
     */
    private fun setRoamingStatus(enabled: Boolean) {
        settingsViewModel.doRoamingUpdate(RoamingUpdateRequest(enabled, "roaming_status"))
    }

    /**
     * Saves the flag straight from the action data, without a dialog or permission check.
     */
    private fun updateCDPolicyFlag(cdPolicyData: Action.PolicyCDData) {
        scrollableTextViewModel.saveCdPolicyFlag(CdPolicyRequest(cdPolicyData.isCDPolicyAccepted))
    }

    /**
     * Looks the dialog up by the tag all dialogs here share; nothing happens when no fragment
     * manager or tagged fragment is found.
     */
    fun dismissSphereDialog() {
        val sphereDialogFragment = fragmentManager?.findFragmentByTag("SphereDialogFragment") as DialogFragment?
        sphereDialogFragment?.dismiss()
    }
}
