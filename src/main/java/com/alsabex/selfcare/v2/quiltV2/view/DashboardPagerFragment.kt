/*
 * Hosts the dashboard as a swipe-to-refresh ViewPager of one or two QuiltV2Fragment pages (local,
 * plus roaming when the feature flag is on and the user is a roaming user) and runs a queue of
 * consent popups over it. The pdplUpdates stream fills and sorts popupDataList, and showNextPopup
 * opens the entry at currentPopupIndex as a ScrollableTextDialogFragment whose button result
 * returns through onActivityResult. The chosen action is saved through ScrollableTextViewModel,
 * and each policyAgreementResult advances the index to the next popup. Once the queue is used up
 * and onboarding is complete, the CD policy flag is loaded, and acceptance leads to
 * collectCarrierInfo. That path needs READ_PHONE_STATE, so pendingPopupBundle keeps the last popup
 * result for replay after the permission request returns.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import onboarding.OnboardingPreferences
import app.lorrerel.LorreRelData
import app.lorrerel.CdPolicyRequest
import app.lorrerel.PopupResult
import app.tracking.CarrierTracker
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.core.repository.FragmentLambdaConsumer
import com.alsabex.selfcare.dashboard.telco.view.cards.FragmentLiveDataObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.SwitchObserver
import com.alsabex.selfcare.discover.landing.RefreshListener
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver3
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.DashboardViewModel as AccountPrivilegeViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dialog.scrollabletext.ScrollableTextViewModel
import com.google.android.material.tabs.TabLayout
import com.kddi.kdla.jp.R
import app.user.CredentialsPreferences
import tracking.Analytics2 as DashboardAnalytics
import dialogs.DialogUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent
import app.zentevia.PDPLAgreementRequest
import dialog.SphereDialogFragment
import toast.ToastHelper

/**
 * onRefresh and canChildScrollUp both act on the page fragment that the adapter finds at the
 * pager's current item.
 */
class DashboardPagerFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    SwipeRefreshLayout.OnChildScrollUpCallback {

    internal val appPreferences by inject<OnboardingPreferences>()

    /**
     * Holds the last popup result bundle so that onRequestPermissionsResult can replay the same
     * action through handlePopupAction once READ_PHONE_STATE is granted.
     */
    private var pendingPopupBundle: Bundle? = null
    /**
     * Request code for the READ_PHONE_STATE request made in handlePopupAction;
     * onRequestPermissionsResult only reacts to this code.
     */
    private val phoneStatePermissionRequestCode = 27
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    internal var viewPager: ViewPager? = null
    /**
     * Stays null until onViewCreated finds the pager, so every use goes through a safe call.
     */
    internal var pagerAdapter: DashboardTabAdapter? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var rlOffline: View
    /**
     * sharedViewModel scopes the instance to the host activity, so other fragments of that
     * activity see the same LiveData.
     */
    private val dashboardViewModel: AccountPrivilegeViewModel by sharedViewModel()
    private val credentialsPreferences: CredentialsPreferences by KoinJavaComponent.inject(
        CredentialsPreferences::class.java
    )
    internal val scrollableTextViewModel: ScrollableTextViewModel by sharedViewModel()

    /**
     * Ordered queue of popups still to show; each pdplUpdates emission replaces its contents.
     */
    private val popupDataList = arrayListOf<PopupResult>()
    /**
     * Index into popupDataList of the popup now on screen; it starts at DEFAULT_INDEX and only
     * policyAgreementResult moves it forward.
     */
    private var currentPopupIndex = DEFAULT_INDEX


    private val analyticsTracker: DashboardAnalytics by inject()
    private val carrierInfoStore: CarrierTracker by inject()
    /**
     * Created on first access, which is the analytics call at the end of onViewCreated.
     */
    private val dashboardRevampConfig by lazy {
        FirebaseHelper.create(DashboardRevampRC::class.java)
    }

    override fun getScreenTag(): String =
        "DashboardPagerFragment"

    override fun getInitialMessage(): String =
        "DashboardPagerFragment"

    /**
     * The "tab" argument defaults to "local", and only the exact value "roaming" selects page 1.
     * For example, tab=roaming with show=X posts ScrollToTagTask(this, 1, X). Without "show"
     * nothing is scheduled. post defers the task until the pager has run its pending layout.
     */
    override fun onParamsChanged() {
        arguments = params
        val switchTo =
            arguments?.getString("tab")
                ?: "local"

        val showDetails =
            arguments?.getString("show")
        val isRoaming = switchTo == "roaming"
        if (showDetails != null) {
            viewPager?.post(ScrollToTagTask(this, if (isRoaming) 1 else 0, showDetails))
        }
    }

    /**
     * Returns false when there is no pager or the current page fragment has not been created,
     * which lets the refresh gesture begin.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, view: View?): Boolean {
        return viewPager?.let {
            val pagePosition = it.currentItem
            pagerAdapter?.getFragmentAt(pagePosition)?.canChildScrollUp(parent, view)
        } ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_pager, container, false)
    }

    /**
     * Builds views and the adapter first, then attaches observers tied to viewLifecycleOwner so
     * they are removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        rlOffline = view.findViewById(R.id.rlOffline)

        viewPager = view.findViewById(R.id.pager)
        val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
        refreshLayout.run {
            setOnRefreshListener(RefreshListener(this@DashboardPagerFragment, 1))
            setColorSchemeResources(R.color.circlesSeconday_02)
        }
        swipeRefreshLayout = refreshLayout

        // The adapter is set up only when the pager view exists; otherwise pagerAdapter stays
        // null.
        viewPager?.let {
            pagerAdapter = DashboardTabAdapter(
                it,
                this,
                credentialsPreferences
            )
            viewPager?.adapter = pagerAdapter
            viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // During a refresh, the enabled state is left as it is. Otherwise refresh is
                // enabled only while the pager is idle, so a horizontal page drag cannot also
                // start a pull-to-refresh. For example, DRAGGING disables it and returning to IDLE
                // enables it again.
                override fun onPageScrollStateChanged(state: Int) {
                    if ((swipeRefreshLayout?.isRefreshing == false)) {
                        swipeRefreshLayout?.isEnabled =
                            (state == ViewPager.SCROLL_STATE_IDLE)
                    }
                }
            })
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        // Tabs appear only when both the flag and isRoamingUser hold, the same condition under
        // which DashboardTabAdapter.getCount returns 2.
        if (FeatureFlags.getInstance().newDashboardRoamingEnabled()) {
            if (credentialsPreferences.isRoamingUser) {
                tabLayout.addOnTabSelectedListener(TabBoldingListener())
                tabLayout.setupWithViewPager(viewPager)
            } else {
                tabLayout.visibility = View.GONE
            }
        } else {
            tabLayout.visibility = View.GONE
        }

        dashboardViewModel.run {
            isNetworkChange.observe(
                viewLifecycleOwner,
                FragmentLiveDataObserver3(
                    this@DashboardPagerFragment,
                    7
                )
            )
            isLoading.observe(
                viewLifecycleOwner,
                SwitchObserver(
                    5,
                    this@DashboardPagerFragment
                )
            )
            positionLiveData.observe(
                viewLifecycleOwner,
                FragmentLiveDataObserver(
                    this@DashboardPagerFragment,
                    5
                )
            )
        }

        val viewModel = scrollableTextViewModel
        // "accepted" collects carrier info at once and "notaccepted" shows the result as a popup.
        // "denied", any other value and a null result do nothing.
        viewModel.cdPolicyFlag.observe(viewLifecycleOwner, Observer {
            when (it.result?.isCDPolicyAccepted) {
                "accepted" -> {
                    collectCarrierInfo()
                }
                "notaccepted" -> {
                    openScrollableTextPopup(it.result)
                }
                "denied" -> {
                }
            }
        })

        // "accepted" collects carrier info and then closes the consent dialog, and "denied" only
        // closes it. Any other value leaves the dialog open.
        viewModel.cdPolicySaveResult.observe(viewLifecycleOwner, Observer {
            when (it.result?.getPolicyAccepted()) {
                "accepted" -> {
                    collectCarrierInfo()
                    dismissConsentDialog()
                }
                "denied" -> {
                    dismissConsentDialog()
                }
            }
        })

        // Null entries are dropped before the queue is filled. Sorting happens only when more than
        // one popup remains. An empty result goes straight to the CD policy check, but only after
        // onboarding is marked complete.
        viewModel.pdplUpdates.observe(viewLifecycleOwner, Observer {
            popupDataList.clear()
            popupDataList.addAll(it.result.filterNotNull())
            if (popupDataList.size > 0) {
                if (popupDataList.size > 1) {
                    popupDataList.sortWith(PopupPriorityComparator())
                }

                showNextPopup()
            } else if (appPreferences.getBooleanOr(
                    "show_v2_onboarding_completed",
                    false
                )
            ) {
                scrollableTextViewModel.loadCdPolicyFlag()
            }
        })

        // Each saved agreement closes the dialog and moves to the next popup. For example, with 3
        // popups the index goes 0 → 1 → 2 → 3; at 3, which is past lastIndex 2, showNextPopup
        // falls through to the CD policy check.
        viewModel.policyAgreementResult.observe(viewLifecycleOwner, Observer {
            dismissConsentDialog()
            currentPopupIndex += 1
            showNextPopup()
        })

        // Casts the event to LorreRelApiError. An API error with content shows an info dialog, and
        // a missing error shows the generic toast.
        val onError: (Any?) -> Unit = { event ->
            dismissConsentDialog()
            (event as ScrollableTextViewModel.LorreRelApiError).error?.let {
                showInfoDialogFromException(it.title, it.message)
            } ?: ToastHelper.showToast(R.string.dialog_error_message_unknown, requireContext())
        }
        // The subscription is disposed on the view's ON_DESTROY, so errors emitted after the view
        // is gone never reach requireContext.
        val errorDisposable = viewModel.errorSubject.subscribe(
            FragmentLambdaConsumer(
                20,
                onError
            )
        )
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) errorDisposable.dispose()
        })
        // A null A/B test value is sent as an empty string.
        analyticsTracker.trackDashboardLoaded(dashboardRevampConfig.dashboardRevampPayLoad.abTest ?: "", true)
    }

    /**
     * A null title falls back to R.string.oops and a null message falls back to the generic error
     * text. The dialog has a single close button.
     */
    private fun showInfoDialogFromException(dialogTitle: String?, dialogMessage: String?) {
        val sphereDialogData = SphereDialogFragment.Factory.DialogData().apply {
            title = dialogTitle ?: getString(R.string.oops)
            message = dialogMessage ?: getString(R.string.dialog_error_message_unknown)
            positiveButton = getString(R.string.close)
        }
        // Shown without a target fragment, unlike the consent and permission dialogs, so no result
        // code is set up to come back to onActivityResult.
        SphereDialogFragment().apply {
            arguments = Bundle().apply {
                putString("x_title", sphereDialogData.title)
                putString("x_pos_btn", sphereDialogData.positiveButton)
                putString("x_neg_btn", sphereDialogData.negativeButton)
                putString("x-msg", sphereDialogData.message)
                putAll(sphereDialogData.extras)
            }
            DialogUtils.showDialog(
                this@DashboardPagerFragment,
                this,
                "SphereDialogFragment"
            )
        }
    }

    /**
     * Returns silently without READ_PHONE_STATE. Slot 1 is filled from the first subscription, and
     * each later subscription overwrites slot 2. With three SIMs, for example, carrierName2 ends
     * up as the third carrier.
     */
    fun collectCarrierInfo() {
        val subscriptionManager: SubscriptionManager =
            requireContext().getSystemService(SubscriptionManager::class.java)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val carrierInfo = LorreRelData()
        // With no active subscriptions, nothing is tracked and the analytics event is not sent.
        if (subscriptionManager.activeSubscriptionInfoCount > 0) {
            val subscriptionInfoList: List<SubscriptionInfo?> =
                subscriptionManager.activeSubscriptionInfoList
            subscriptionInfoList.forEachIndexed { index, info ->
                // a missing entry stops the collection altogether
                if (info == null) return
                if (index == 0) {
                    carrierInfo.carrierName1 = info.carrierName?.toString()
                    carrierInfo.activeDataOperator1 = info.carrierName?.toString()
                } else {
                    carrierInfo.carrierName2 = info.carrierName?.toString()
                }
            }
            // On API 30 and above, activeDataOperator1 is replaced by the active data
            // subscription's operator name. carrierName1 takes that name only when the first
            // subscription gave none. getActiveNetworkOperatorName relies on this version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                carrierInfo.activeDataOperator1 = getActiveNetworkOperatorName()
                if (carrierInfo.carrierName1.isNullOrEmpty()) {
                    carrierInfo.carrierName1 = getActiveNetworkOperatorName()
                }
            }
            carrierInfoStore.track(carrierInfo)
            analyticsTracker.onCarrierInfoCollected()
        }
    }

    /**
     * Shows the popup at currentPopupIndex while it is within the queue. Past the end, or with an
     * empty queue, it loads the CD policy flag once onboarding is complete.
     */
    fun showNextPopup() {
        if (popupDataList.isNotEmpty() && currentPopupIndex <= popupDataList.lastIndex) {
            openScrollableTextPopup(popupDataList[currentPopupIndex])
        } else if (appPreferences.getBooleanOr(
                "show_v2_onboarding_completed",
                false
            )
        ) {
            scrollableTextViewModel.loadCdPolicyFlag()
        }
    }

    /**
     * Does nothing while a dialog with the consent tag is visible or while this fragment is not
     * added. The permission explanation dialog uses the same tag, so it also blocks a new popup.
     */
    fun openScrollableTextPopup(data: PopupResult?) {
        if ((fragmentManager?.findFragmentByTag("LorreRelConsentDialogFragment") as DialogFragment?)?.isVisible == true) {
            return
        }
        val fragmentManager = fragmentManager?.takeIf { isAdded } ?: return
        val dialogScrollableText = data?.result?.data?.scrollableTextPopup

        // Title and message are replaced only when the popup supplies them, but both button titles
        // are always set, even to null.
        val sphereDialogData = SphereDialogFragment.Factory.DialogData().apply {
            dialogScrollableText?.title?.let {
                this.title = it
            }
            dialogScrollableText?.message?.let {
                this.message = it
            }
            this.positiveButton = dialogScrollableText?.actionButton?.title
            this.negativeButton = dialogScrollableText?.secondaryButton?.title
            // The whole popup is serialized into the extras under "scrollable_popup_action" so the
            // result handlers can read back its button actions. A present dismissButton marks the
            // popup as mandatory.
            this.extras = Bundle().apply {
                putSerializable(
                    "scrollable_popup_action",
                    dialogScrollableText
                )
                if (data?.result?.data?.scrollableTextPopup?.dismissButton != null) {
                    putBoolean("scrollable_popup_mandatory", true)
                }
            }
        }

        ScrollableTextDialogFragment().apply {
            arguments = Bundle().apply {
                putString("x_title", sphereDialogData.title)
                putString("x_message", sphereDialogData.message)
                putString("x_pos_btn", sphereDialogData.positiveButton)
                putString("x_neg_btn", sphereDialogData.negativeButton)
                putAll(sphereDialogData.extras)
            }
            // The target fragment and request code route the dialog's result back into
            // onActivityResult under REQ_CODE_HANDLE_POPUP_ACTION.
            setTargetFragment(this@DashboardPagerFragment, REQ_CODE_HANDLE_POPUP_ACTION)
            show(fragmentManager, "LorreRelConsentDialogFragment")
        }

    }

    /**
     * Dispatches on the primary button's action type. TNC and PDPL updates save an agreement of
     * action and version tagged "TNC" or "PDPL", and the save's result arrives through
     * policyAgreementResult. An unknown type does nothing, so the dialog stays open.
     */
    fun handlePopupAction(bundle: Bundle?) {
        val popupData = bundle?.getSerializable("scrollable_popup_action") as Action.ScrollableTextPopup

        val dataAction = popupData.actionButton?.action?.type
        when (dataAction) {
            "tnc_policy_update" -> {
                val urlData = popupData.actionButton?.action?.data?.tncPolicyUpdate
                val data = PDPLAgreementRequest(
                    urlData?.action,
                    urlData?.version
                )
                scrollableTextViewModel.savePolicyAgreement(
                    data,
                    "TNC"
                )
            }
            "pdpl_policy_update" -> {
                val urlData = popupData.actionButton?.action?.data?.pdplPolicyUpdate
                val data = PDPLAgreementRequest(
                    urlData?.action,
                    urlData?.version
                )
                scrollableTextViewModel.savePolicyAgreement(
                    data,
                    "PDPL"
                )
            }
            "cd_policy_update" -> {
                // The CD policy action needs READ_PHONE_STATE first. If it is missing, the
                // permission is requested and the result flow later replays this method with
                // pendingPopupBundle. Once the permission is held, the path continues to the save
                // below.
                val activity = requireActivity()
                if (ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Requested through the fragment so that the result arrives in this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(
                        arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                        phoneStatePermissionRequestCode
                    )
                } else {
                    val urlData = popupData.actionButton?.action?.data?.cdPolicySettingsUpdate?.isCDPolicyAccepted

                    val data = CdPolicyRequest(
                        urlData
                    )
                    scrollableTextViewModel.saveCdPolicyFlag(
                        data
                    )

                }
            }
        }
    }

    /**
     * Closes whichever dialog currently holds the consent tag, whether it is the popup or the
     * permission explanation. Does nothing if none is found.
     */
    fun dismissConsentDialog() {
        (fragmentManager?.findFragmentByTag("LorreRelConsentDialogFragment") as DialogFragment?)?.dismiss()
    }


    /**
     * RESULT_OK runs the popup's primary action or opens the app settings, depending on the
     * request code. RESULT_CANCELED runs the popup's secondary and dismiss actions, or closes the
     * settings prompt. Any other result code just closes the consent dialog.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQ_CODE_HANDLE_POPUP_ACTION -> {
                        // The bundle is stored before it is handled, so a permission round trip
                        // inside handlePopupAction can replay it.
                        val bundle = intent?.extras?.getBundle("x_base_bundle")
                        pendingPopupBundle = bundle
                        handlePopupAction(bundle)
                    }
                    REQ_CODE_OPEN_SETTINGS -> {
                        dismissConsentDialog()
                        val settingsIntent = Intent()
                        // Opens this app's details screen in system settings so the user can grant
                        // READ_PHONE_STATE there after denying it in the prompt.
                        settingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        settingsIntent.data = Uri.fromParts("package", requireContext().packageName, null)
                        startActivity(settingsIntent)
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                when (requestCode) {
                    REQ_CODE_HANDLE_POPUP_ACTION -> {
                        val bundle = intent?.extras?.getBundle("x_base_bundle")
                        pendingPopupBundle = bundle
                        val popupAction = bundle?.getSerializable("scrollable_popup_action") as Action.ScrollableTextPopup
                        // Of the secondary button's actions, only cd_policy_update is handled; it
                        // saves that button's isCDPolicyAccepted value.
                        popupAction.secondaryButton?.action?.type
                            .let { dataAction ->
                                when (dataAction) {
                                    "cd_policy_update" -> {
                                        val urlData = popupAction.secondaryButton?.action?.data?.cdPolicySettingsUpdate
                                        val data = CdPolicyRequest(
                                            urlData?.isCDPolicyAccepted
                                        )
                                        scrollableTextViewModel.saveCdPolicyFlag(
                                            data
                                        )

                                    }
                                }
                            }

                        // A "pdpl_policy_close" or "tnc_policy_close" dismiss action saves an
                        // agreement, whose result then advances the queue. Any other type, or
                        // none, just closes the dialog. A single cancel can issue both the CD save
                        // above and one of these saves.
                        val closeButton = popupAction.dismissButton
                        when (closeButton?.action?.type) {
                            "pdpl_policy_close" -> closeButton?.action?.let { policyUpdate ->
                                val urlData = policyUpdate.data?.pdplPolicyClose
                                val data = PDPLAgreementRequest(
                                    urlData?.action,
                                    urlData?.version
                                )
                                scrollableTextViewModel.savePolicyAgreement(
                                    data,
                                    "PDPL"
                                )
                            }
                            "tnc_policy_close" -> closeButton?.action?.let { policyUpdate ->
                                val urlData = policyUpdate.data?.tncPolicyClose
                                val data = PDPLAgreementRequest(
                                    urlData?.action,
                                    urlData?.version
                                )
                                scrollableTextViewModel.savePolicyAgreement(
                                    data,
                                    "TNC"
                                )
                            }
                            else -> dismissConsentDialog()
                        } ?: { dismissConsentDialog() }
                    }
                    REQ_CODE_OPEN_SETTINGS -> {
                        dismissConsentDialog()
                    }
                }
            }
            else -> {
                dismissConsentDialog()

            }
        }

    }

    /**
     * Reads the operator name from a TelephonyManager scoped to the active data subscription.
     * getActiveDataSubscriptionId exists only from API 30, which the caller checks.
     */
    fun getActiveNetworkOperatorName(): String? {

        val defaultSubscriptionId = SubscriptionManager.getActiveDataSubscriptionId()
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val carrier = telephonyManager.createForSubscriptionId(defaultSubscriptionId)
        return carrier?.networkOperatorName
    }

    /**
     * Refreshes only the page on screen, then switches the spinner on.
     */
    override fun onRefresh() {
        viewPager?.let {
            viewPager?.let {
                val pagePosition = it.currentItem
                pagerAdapter?.getFragmentAt(pagePosition)?.refresh(true)
            }
        }
        swipeRefreshLayout?.run { isRefreshing = true }
    }

    /**
     * When the permission is granted, the pending popup bundle is replayed, and this time it
     * reaches the CD policy save. When it is denied, the consent dialog closes and an explanation
     * dialog opens under REQ_CODE_OPEN_SETTINGS. OK on that dialog opens app settings, and cancel
     * closes it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == phoneStatePermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handlePopupAction(pendingPopupBundle)
            } else if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                dismissConsentDialog()
                val sphereDialogData = SphereDialogFragment.Factory.DialogData().apply {
                    title = getString(R.string.carrier_detection_permission_title)
                    message = getString(R.string.carrier_detection_permission_message)
                    positiveButton = getString(R.string.carrier_detection_permission_primary)
                    negativeButton = getString(R.string.network_diagnosis_permission_secondary)
                }
                SphereDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("x_title", sphereDialogData.title)
                        putString("x_pos_btn", sphereDialogData.positiveButton)
                        putString("x_neg_btn", sphereDialogData.negativeButton)
                        putString("x-msg", sphereDialogData.message)
                        putAll(sphereDialogData.extras)
                    }
                    setTargetFragment(this@DashboardPagerFragment, REQ_CODE_OPEN_SETTINGS)
                    DialogUtils.showDialog(
                        this@DashboardPagerFragment,
                        this,
                        "LorreRelConsentDialogFragment"
                    )
                }
            }
        }
    }

    /**
     * Pages are looked up again through FragmentPagerAdapter's own tag format,
     * "android:switcher:<pagerId>:<itemId>". BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the
     * visible page in the resumed state.
     */
    class DashboardTabAdapter(
        pager: ViewPager,
        fragment: Fragment,
        private val credentialsPreferences: CredentialsPreferences
    ) :
        FragmentPagerAdapter(
            fragment.childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

        private val pagerId = pager.id
        private val childFragmentManager = fragment.childFragmentManager
        private val context = pager.context
        /**
         * Last count returned by getCount; it is 0 until a user id is present.
         */
        private var cachedPageCount = 0

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> context.getString(R.string.dashboard_tab_local)
            1 -> context.getString(R.string.dashboard_tab_roaming)
            else -> ""
        }

        /**
         * While userId is empty, returns the last computed count so the page set does not change.
         * For example, a roaming user with the flag on gets 2, and that 2 stays if the id is later
         * cleared.
         */
        override fun getCount(): Int {
            val credentialsStore = credentialsPreferences
            return if (TextUtils.isEmpty(credentialsStore.userId)) {
                cachedPageCount
            } else if (FeatureFlags.getInstance().newDashboardRoamingEnabled() && credentialsStore.isRoamingUser) {
                2
            } else {
                1
            }.also {
                cachedPageCount = it
            }
        }

        /**
         * Position 0 maps to the "dashboard" API path and position 1 to "dashboard-roaming"; any
         * other position gets an empty path. The require check passes whenever the path was just
         * put.
         */
        override fun getItem(position: Int): Fragment {
            val path = when (position) {
                0 -> "dashboard"
                1 -> "dashboard-roaming"
                else -> ""
            }
            val args = Bundle().apply { putInt("arg_pos", position) }
            args.putString("x-api-path", path)
            require(args.containsKey("x-api-path")) { "Api path must be provided" }
            return QuiltV2Fragment().apply { arguments = args }
        }

        /**
         * Gives ids 1000 and 1001 for the two pages; getFragmentAt rebuilds its tag from these
         * ids.
         */
        override fun getItemId(position: Int): Long = 1000L + position

        /**
         * Returns null when the page at that position has not been created yet.
         */
        fun getFragmentAt(position: Int): QuiltV2Fragment? =
            childFragmentManager.findFragmentByTag("android:switcher:${pagerId}:${getItemId(position)}") as QuiltV2Fragment?
    }


    companion object {
        /**
         * Queue position at which popup display begins.
         */
        const val DEFAULT_INDEX = 0

        fun newInstance(args: Bundle) = DashboardPagerFragment().apply { arguments = args }

        /**
         * Distinct from REQ_CODE_OPEN_SETTINGS, so onActivityResult can tell a popup result from
         * the settings prompt.
         */
        private const val REQ_CODE_HANDLE_POPUP_ACTION = 1000
        private const val REQ_CODE_OPEN_SETTINGS = 1234
    }


}
