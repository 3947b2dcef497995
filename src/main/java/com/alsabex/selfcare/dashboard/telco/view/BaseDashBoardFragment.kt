/*
 * Base dashboard screen that builds a swipe-to-refresh list layout, requires the host activity to
 * provide certain callbacks, and leaves content binding and data loading to subclasses through
 * bindContent and loadDashboard. loadDashboard runs on every start, on each manual refresh, and
 * from onComplete after the tracking cache is cleared. When the view is created, it fetches
 * identity settings if none are stored and the user is neither a guest nor isNonCircles. It parses
 * those settings into an option map and persists the identity_info entry. It also reacts to a few
 * permission request codes and logs dashboard analytics.
 */
package com.alsabex.selfcare.dashboard.telco.view

import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import tracking.Analytics2
import account.json.AccountParser
import app.analytics2.AnalyticsManager
import billing.BillingService
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.fbrc.AbTestRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.NpsSurveyRC
import com.alsabex.fbrc.OptInRC
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.core.di.requestManagerFor
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.SingleSuccessResponseJsonArrayTransformer
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.kddi.kdla.jp.R
import device.DeviceIdentifier
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.dispatch2.ActionListener
import app.addon.list.ExtendedListFragment
import app.addon.list.HomeLayoutHolder
import logging.AppLogger
import app.referral.FlaggedText
import app.deeplink.NavigationListener
import network.api.SettingsApi
import onboarding.OnboardingPreferences
import org.json.JSONArray
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import portin.PortInListener
import com.alsabex.selfcare.core.repository.PromotionsRepository
import app.event.TrackingRegistry
import session.UserSession
import app.circles.tracking.ShopAnalytics
import app.analytics5.AnalyticsTracker
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import app.user.UserPreferences

abstract class BaseDashBoardFragment :
    ExtendedListFragment(),
    OnRefreshListener,
    CommonActionDialog.DialogCallback {

    private val notificationPreferences by inject<NotificationPreferences>()
    val dashboardPrefs by inject<CredentialsPreferences>()
    private val userPreferences by inject<UserPreferences>()
    private val analyticsTracker by inject<AnalyticsTracker>()
    private val userApi by inject<UserApi>()
    private val billingService by inject<BillingService>()
    private val identityRepo by inject<SettingsApi>()
    /**
     * The remote-config readers are built by FirebaseHelper on first access, not when the fragment
     * is constructed.
     */
    private val npsSurveyConfig by lazy { FirebaseHelper.create(NpsSurveyRC::class.java) }
    private val optInConfig by lazy { FirebaseHelper.create(OptInRC::class.java) }
    private val abTestConfig by lazy { FirebaseHelper.create(AbTestRC::class.java) }
    private val abTestTracker by inject<Analytics2>()
    private val userSession by inject<UserSession>()
    private val shopAnalytics by inject<ShopAnalytics>()
    private val promotionsRepository by inject<PromotionsRepository>()
    /**
     * These host callbacks are assigned in onAttach. Only uiController and
     * referralCodeEditListener are guaranteed non-null after attach.
     */
    private var uiController: FragmentFactory? = null
    private var referralCodeEditListener: BonusFragment.PromoCodeListener? = null
    private var sessionListener: PortInListener? = null
    private var navigationListener: NavigationListener? = null
    private val appDataStore by inject<SecurityDetailsPreferences>()
    private val onboardingPreferences by inject<OnboardingPreferences>()
    private var eventListener: ActionListener? = null
    /**
     * Holds the last storage rationale dialog so a second denial does not stack another dialog on
     * top of one that is still showing.
     */
    private var storageRationaleDialog: AlertDialog? = null
    internal val shopViewModel by viewModel<ShopViewModel>()

    /**
     * Created on first access without synchronisation, so it must only be touched from a single
     * thread.
     */
    private val _notificationListener by lazy(LazyThreadSafetyMode.NONE) {
        NotificationListener()
    }

    override fun getToolbarTitle(): String {
        val context = appContext
        val unHashedDeviceUuid = DeviceIdentifier.getDeviceUuid(context)
        EzKryptHasher.hash(unHashedDeviceUuid.toByteArray(), DigestAlgorithm.SHA256)
        return appContext.getString(R.string.screen_dash_board)
    }

    /**
     * Subclasses render the screen from the bundle that getParams returns.
     */
    abstract fun bindContent(arguments: Bundle)

    override fun onParamsChanged() {
        val param = getParams()
        bindContent(param)
    }

    /**
     * Every cached entry in the tracking registry is cleared before the reload starts.
     */
    override fun onComplete() {
        TrackingRegistry.cacheManager.clearAll()
        loadDashboard()
    }

    abstract fun loadDashboard()

    /**
     * Attaching to a host that does not implement FragmentFactory or
     * BonusFragment.PromoCodeListener throws a RuntimeException. The other three listeners are
     * optional and stay null when the host lacks them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        uiController = context as? FragmentFactory
            ?: throw RuntimeException("UIController not implemented by host")
        referralCodeEditListener = if (context is BonusFragment.PromoCodeListener) {
            context
        } else {
            throw RuntimeException("ReferralCodeEditListener not implemented by host")
        }

        eventListener = context as? ActionListener
        sessionListener = context as? PortInListener
        navigationListener = context as? NavigationListener
    }

    /**
     * Inflates the base layout and wraps it in a HomeLayoutHolder stored in the inherited
     * selectedFilter. It then adds the list header and footer and marks the list loaded before
     * returning its root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_base_layout, container, false)
        val holder = HomeLayoutHolder(view, requestManagerFor(this))
        selectedFilter = holder

        // If the holder exposes no refresh layout, pull-to-refresh never reaches onRefresh.
        holder.refreshLayout?.setOnRefreshListener(this)

        selectedFilter?.addListHeaderFooter(inflater)
        selectedFilter?.setListLoaded()

        val productId = dashboardPrefs.getString("product_id")
        val linkType = dashboardPrefs.getString("link_type")
        val source = dashboardPrefs.getString("source")
        val action = arguments?.getString("action")

        return selectedFilter?.root
    }

    /**
     * The manual refresh event is logged first, and then the same load path used by onStart runs.
     */
    override fun onRefresh() {
        AnalyticsManager.logEvent("dashboardManualRefresh", "Dashboard", "Manual Refresh")
        loadDashboard()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            144 -> {
                // True when no results came back or any single result is not granted. For example,
                // [GRANTED, DENIED] shows the rationale dialog.
                if (!grantResults.isNotEmpty() || !grantResults.all { it == PERMISSION_GRANTED }) {
                    // A new dialog is built only when none exists or the previous one has been
                    // dismissed.
                    if (storageRationaleDialog == null || storageRationaleDialog?.isShowing != true) {
                        // Passing theme 0 makes the builder use the default alert dialog theme
                        // resolved from the context.
                        val builder = AlertDialogBuilder(requireContext(), 0)
                        builder.setCancelable(true)
                        builder.setTitle(R.string.storage_dashboard_rationale_title)
                        builder.setMessage(R.string.storage_dashboard_rationale_body)
                        builder.setPositiveButton(android.R.string.yes, StoragePermissionListener())
                        val dialog = builder.create()
                        dialog.show()
                        storageRationaleDialog = dialog
                    }
                }
            }
            // A denial for this code is only logged. No dialog or retry follows.
            0 -> {
                if (!grantResults.isNotEmpty() || !grantResults.all { it == PERMISSION_GRANTED }) {
                    AppLogger.tag("DashboardFragment").debug("Contacts permissions were NOT granted. Do nothing")
                }
            }

            // Returning without calling super keeps this code from reaching the parent handler.
            143 -> {
                // this request code is consumed without any action
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private val dashBoardService by inject<DashboardRepository>()

    /**
     * Runs on every start, so coming back to the screen always triggers a fresh load.
     */
    override fun onStart() {
        super.onStart()
        loadDashboard()
    }

    /**
     * Overrides must call super, or the identity fetch and the A/B dashboard tracking below are
     * skipped.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch happens only when no identity info is stored yet and the user is a regular,
        // non-guest account.
        if (!appDataStore.hasIdentityInfo() && !dashboardPrefs.isNonCircles && !dashboardPrefs.isGuest) {
            // The arguments are the request, a success callback and an empty error callback, so a
            // failed request stores nothing.
            ObservableUtils.subscribe(
                identityRepo.getSettingsOptionList("identity_info", "ecosystem")
                    .compose(SingleSuccessResponseJsonArrayTransformer())
                    .map { response: Any -> val array = response as JSONArray
                        val options = HashMap<String, Any?>()
                        for (index in 0 until array.length()) {
                            val item = array.optJSONObject(index)
                            // Entries are keyed by option_id, so a repeated id keeps only the last
                            // value seen.
                            val optionId = item.optString("option_id")
                            val valueType = item.optString("value_type")
                            // value_type chooses how value is read. An unrecognised type still
                            // stores the option_id, with a null value.
                            val value = when {
                                valueType == "Boolean" -> {
                                    AccountParser.readFlag(item, "value")
                                }

                                valueType == "String" -> {
                                    item.optString("value")
                                }

                                valueType == "Integer" -> {
                                    item.optInt("value")
                                }

                                // Builds a FlaggedText from the nested object, and a non-object
                                // value yields null. For example,
                                // {"firstLetter":"null","lastLetter":"K","validForVerification":true}
                                // becomes FlaggedText(null, "K", true).
                                valueType == "JSON" -> {
                                    item.optJSONObject("value")?.run {
                                        val validForVerification = optBoolean("validForVerification")
                                        val firstLetter = optString("firstLetter")
                                            .takeIf { it?.equals("null", ignoreCase = true) == false }
                                        val lastLetter = optString("lastLetter")
                                            .takeIf { it?.equals("null", ignoreCase = true) == false }

                                        FlaggedText(
                                            firstLetter,
                                            lastLetter,
                                            validForVerification
                                        )
                                    }
                                }

                                // Time values are kept as raw strings with no parsing.
                                valueType == "Time" -> {
                                    item.optString("value")
                                }

                                else -> {
                                    null
                                }
                            }

                            options[optionId] = value
                        }
                        options
                    },
                { result ->
                    (result["identity_info"] as? FlaggedText)?.apply {
                        // Null text or detail is skipped, which leaves any previously stored
                        // letter untouched, while the flag below is always written.
                        this.text?.let {
                            appDataStore.commitString("identity_first_letter", it, false)
                        }
                        this.detail?.let {
                            appDataStore.commitString("identity_last_letter", it, false)
                        }
                        appDataStore.putBoolean("identity_info", this.flagged)
                    }
                },
                { },
                3L
            )
        }

        // Runs on every view creation, including when the identity fetch is skipped. An empty
        // string is passed when no A/B payload or abs metadata exists.
        abTestTracker.trackDashboardLoaded(abTestConfig.getABTestPayload()?.metadata?.abs ?: "", false)
    }

    /**
     * Logs a dashboard-loaded event, with the first-registration flag, each time the menu becomes
     * visible. Hiding the menu logs nothing.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)

        if (visible) {
            AnalyticsManager.trackDashboardLoaded(dashboardPrefs.isFirstRegister)
        }
    }

    companion object {

        const val ZERO = 0
    }

}
