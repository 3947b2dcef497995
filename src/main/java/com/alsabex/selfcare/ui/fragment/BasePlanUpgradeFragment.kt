/*
 * Shows a screen that upgrades or downgrades the user's base plan, with the plan name and
 * direction taken from the fragment arguments. onViewCreated binds the views, builds the presenter
 * and asks it for plan details, which come back through showPlanDetails. A click on the button
 * runs an identity check (DOB, passcode or touch id), picked from the security preferences, and
 * that check ends by running dialogCallback, which starts the presenter's upgrade or downgrade
 * request. Success opens a CommonDialogFragment targeted at this fragment with request code 100,
 * and its OK result reaches onActivityResult. From there the code either saves the new plan type
 * and resets local state, or opens the dialog's action as a deeplink. HTTP failures are shown as a
 * dialog parsed from the JSON error body.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.dream.mvp.BaseFragment2
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.UserDOBValidateDialog
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog
import com.alsabex.selfcare.util.SpannableTextFactory
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.instrumentation.Instrumented
import com.alsabex.selfcare.ui.UIController
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import fingerprint.FingerprintSupport
import logging.AppLogger
import model.ErrorResponse
import app.account.PlanUpgradeInfo
import app.account.PlanUpgradeResponse
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import storage2.SystemPreferences
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.ui.widget.DebouncedClickListener

@Instrumented
class BasePlanUpgradeFragment : BaseFragment2<PlanUpgradePresenterContract>(),
    PlanUpgradeView {

    /**
     * Wraps the given bundle as the fragment arguments; onCreateView reads the keys "PLAN_NAME"
     * and "UPGRADE" from it, and a null bundle leads to an upgrade with an empty plan name.
     */
    object Factory {
        @JvmStatic
        fun newInstance(args: Bundle?): BasePlanUpgradeFragment {
            val fragment = BasePlanUpgradeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // runs once the user has passed the DOB, passcode or touch id check
    val dialogCallback = Runnable {
        // The progress view is shown before the request. showError and showPlanUpgrade both hide
        // it again.
        progressView.visibility = View.VISIBLE
        // The direction comes from upgrade, which onCreateView sets, and the plan name is passed
        // through unchanged to either presenter call.
        if (upgrade) presenter.doPlanUpgrade(planNameType) else presenter.doPlanDowngrade(planNameType)
    }

    /**
     * Set in onCreateView, and an empty string when the argument is missing; onActivityResult uses
     * emptiness to choose between saving the plan locally and following a deeplink.
     */
    lateinit var planNameType: String
    /**
     * Holds the host activity only when it implements UIController, otherwise null; the tab
     * rebuild and the deeplink in onActivityResult are then skipped silently.
     */
    private var uiController: UIController? = null

    private lateinit var bannerImg: ImageView
    private lateinit var upgradeTitle: TextView
    private lateinit var upgradeDesc: TextView
    private lateinit var buttonUpgrade: TextView
    private lateinit var ribbonHolderView: View

    private lateinit var beforeTitle: TextView
    private lateinit var beforeDesc: TextView
    private lateinit var beforeAmt: TextView
    private lateinit var beforePeriod: TextView

    private lateinit var afterTitle: TextView
    private lateinit var afterDesc: TextView
    private lateinit var afterAmt: TextView
    private lateinit var afterPeriod: TextView

    lateinit var progressView: View
    private lateinit var upgradeLabel: TextView
    /**
     * Defaults to true and is overwritten from the "UPGRADE" argument in onCreateView; it picks
     * the toolbar title, the progress label, the details request and the call made in
     * dialogCallback.
     */
    var upgrade = true

    private val planRepository: AccountRepository by inject()

    override fun getToolbarTitle(): String {
        return if (upgrade) {
            getString(R.string.title_upgrade_base_plan)
        } else {
            getString(R.string.title_downgrade_base_plan)
        }
    }

    override fun getInitialMessage(): String {
        return "Base plan upgrade"
    }

    /**
     * Every throwable hides the progress view and is logged, but only an HttpException can lead to
     * a dialog; other errors leave the screen without any message.
     */
    override fun showError(throwable: Throwable) {
        progressView.visibility = View.GONE

        AppLogger.logError(throwable)
        if (throwable is HttpException) {
            // Reading the error body consumes it. An HTTP error with no body, or one that is not
            // JSON, is only logged, and no dialog is shown.
            val responseBody = throwable.response()?.errorBody()?.string()
            if (responseBody.isNullOrEmpty()) {
                return
            }
            //parse error into object
            val error = try { Gson().fromJson<ErrorResponse>(responseBody, ErrorResponse::class.java) } catch (e: JsonParseException) { return }

            val dialogConfig = CustomDialog.DialogConfig()
            dialogConfig.centered = true

            // The server message stands in for a missing title, so an error with only a message
            // shows the same text as title and body.
            dialogConfig.title = error.error?.title ?: error.error?.message
            dialogConfig.message = error.error?.message
            dialogConfig.title2 = getString(R.string.ok)
            dialogConfig.show(context)

        }
    }

    /**
     * The title falls back to a string resource, while the message, button text and button action
     * may each be null. The dialog is only created while a fragment manager exists and the
     * fragment is added, so a late response just hides the progress view.
     */
    override fun showPlanUpgrade(response: PlanUpgradeResponse) {
        progressView.visibility = View.GONE
        val title = response.title ?: getString(R.string.title_upgrade_success)
        fragmentManager?.let {
            if (isAdded) {
                val message = response.message
                // Yields a pair of nulls when details or its item is missing, so the button gets
                // no text or action.
                val (button1, action1) = response.details?.item.let {
                    it?.text to it?.action
                }
                CommonDialogFragment().run {
                    arguments = bundleOf(
                        "x-title" to title,
                        "x-msg" to message,
                        "x-btn1" to button1, "x-btn1-act" to action1,
                        "x-cancellable" to false
                    )
                    // Request code 100 must match the check in onActivityResult, which is how the
                    // dialog's result gets back here.
                    setTargetFragment(this@BasePlanUpgradeFragment, 100)
                    // The same tag is used in onActivityResult to find and dismiss this dialog.
                    show(it, "CustomDialogFragment")
                }
            }
        }
    }

    override fun getScreenTag(): String {
        return "BasePlanUpgradeFrag"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the success dialog is handled, and any other code or result is
        // ignored entirely.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            (fragmentManager?.findFragmentByTag("CustomDialogFragment") as? DialogFragment)?.run {
                dismiss()
            }
            // A non-empty plan name means the change is saved locally; an empty one means the
            // intent action returned by the dialog is treated as a deeplink.
            if (planNameType.isNotEmpty()) {
                // Skips the local update when the activity is finishing or the fragment is
                // detached, because requireContext below would throw then.
                if (activity != null && !activity!!.isFinishing && isAdded) {
                    val userPreferences =
                        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                    val user = CredentialsPreferences.getInstance()
                    val preferences = SystemPreferences(requireContext())
                    // Records the new plan as the user type and marks the upgrade and the
                    // customize and bills flags in the separate preference stores.
                    user.commitString("user_type", planNameType, false)
                    user.isLoggedIn = true
                    userPreferences.putBoolean("is_plan_upgraded", true)
                    preferences.putBoolean("show_customize", true)
                    preferences.putBoolean("show_bills", true)
                    val preferencePermission =
                        KoinJavaComponent.get<UserGuidePreferences>(UserGuidePreferences::class.java)
                    // Both values are read before clearAll wipes the store; a key that was never
                    // set comes back as 0 and is stored again as 0.
                    val lastDateFor = preferencePermission.getIntOr(
                        "can_show_permission_request_last_date",
                        0
                    )
                    val dateShownFor = preferencePermission.getIntOr(
                        "can_show_permission_request_date_shown",
                        0
                    )
                    // keep the permission request dates across the reset
                    preferencePermission.clearAll()
                    preferencePermission.putInt(lastDateFor, "can_show_permission_request_last_date")
                    preferencePermission.putInt(dateShownFor, "can_show_permission_request_date_shown")
                    // Rebuilds the fragment for tab 1001 so it reflects the new plan; nothing
                    // happens when the host is not a UIController.
                    uiController?.createFragmentForTab(1001, true)
                    // Clears the shared cache, so responses cached before the plan change are
                    // dropped.
                    AmApplication.getInstance2().appComponent()
                        .storageComponent().cacheComponent().cache.clear()
                }
            } else {
                if (data != null) {
                    val action = data.action
                    if (action != null) {
                        uiController?.run {
                            // The container argument is null when the controller does not also
                            // implement DeeplinkContainer.
                            DeeplinkHandler.openDeeplink(requireContext(), this as? DeeplinkRouter.DeeplinkContainer, action, null)
                        }
                    }
                }
            }
            // Runs for both branches, including when data or its action is null.
            AppLogger.logAction(data?.action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement UIController leaves the field null
        // instead of crashing.
        uiController = context as? UIController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Read here, before onViewCreated uses them; missing arguments give an empty plan name and
        // an upgrade.
        planNameType = arguments?.getString("PLAN_NAME") ?: ""
        upgrade = arguments?.getBoolean("UPGRADE") ?: true

        return inflater.inflate(
            R.layout.fragment_base_plan_upgrade,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bannerImg = view.findViewById(R.id.iv_upgrade_banner_img)
        upgradeTitle = view.findViewById(R.id.tv_upgrade_title)
        upgradeDesc = view.findViewById(R.id.tv_upgrade_detail)
        buttonUpgrade = view.findViewById<TextView>(R.id.btn_upgrade).apply {
            // The debounced listener keeps quick repeated taps from starting several validations.
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    val userPreferences =
                        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                    // Without a stored credit card no plan change is attempted; the host navigates
                    // to 2004 instead.
                    if (userPreferences.hasCreditCard()) {
                        val securityPreferences =
                            SecurityDetailsPreferences(AmApplication.getContext())
                        val dobRequired = securityPreferences.dateOfBirth.isChecked
                        val hasPin = securityPreferences.passcode.isChecked
                        val isDobValid = securityPreferences.hasIdentityInfo()
                        // When DOB entry is not required and identity info is stored, the passcode
                        // setting decides the check; otherwise the DOB dialog runs.
                        if (!dobRequired && isDobValid) {
                            if (hasPin) {
                                val isTouchEnabled =
                                    securityPreferences.touchId.isChecked

                                if (isTouchEnabled) {
                                    val fingerprintManager = FingerprintSupport.FingerprintHelper
                                        .getFingerprintManager(
                                            AmApplication.getContext()
                                        )
                                    // Touch id needs a fingerprint manager, detected hardware and
                                    // enrolled fingerprints, with the enrolment check made on a
                                    // second lookup of the manager; if any of them is missing, the
                                    // passcode dialog is used.
                                    if (fingerprintManager != null
                                        && FingerprintSupport.FingerprintHelper.isHardwareDetected(
                                            fingerprintManager
                                        )
                                        && FingerprintSupport.FingerprintHelper.getFingerprintManager(
                                            AmApplication.getContext()
                                        )?.let {
                                            FingerprintSupport.FingerprintHelper.hasEnrolledFingerprints(
                                                it
                                            )
                                        } == true
                                    ) {
                                        val context = com.alsabex.selfcare.AmApplication.getContext()
                                        val callback = dialogCallback
                                        // The callback goes through a static holder, since a
                                        // Runnable cannot be put into an Intent extra.
                                        UserTouchIdValidateDialog.TouchIdDialogState.instance = UserTouchIdValidateDialog.TouchIdDialogState().apply {
                                            dismissTask = callback
                                        }
                                        val intent =
                                            Intent(context, UserTouchIdValidateDialog::class.java).apply {
                                                // FLAG_ACTIVITY_NEW_TASK is required because the
                                                // activity is started from the application context,
                                                // not from an activity.
                                                addFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                                )
                                            }
                                        context.startActivity(intent)
                                        return
                                    } else {
                                        ValidationDialogs.showPasscodeValidation(dialogCallback)
                                    }
                                } else {
                                    ValidationDialogs.showPasscodeValidation(dialogCallback)
                                }
                            }
                        } else {
                            // Same handover as the touch id path, but through the DOB dialog's own
                            // static holder and activity.
                            run {
                                val context = com.alsabex.selfcare.AmApplication.getContext()
                                val callback = dialogCallback
                                UserDOBValidateDialog.DialogDataHolder.sharedInstance = UserDOBValidateDialog.DialogDataHolder().apply {
                                    primaryAction = callback
                                }
                                val intent =
                                    Intent(context, UserDOBValidateDialog::class.java).apply {
                                        addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                        )
                                    }
                                context.startActivity(intent)
                                return
                            }
                        }
                    } else {
                        (activity as UIController).navigateTo(
                            2004,
                            false,
                            null
                        )
                    }
                }
            });
        }
        ribbonHolderView = view.findViewById(R.id.tv_plan_upgrade_ribbon_layout)

        beforeTitle = view.findViewById(R.id.tv_before_upgr_title)
        beforeDesc = view.findViewById(R.id.tv_before_upgr_desc)
        beforeAmt = view.findViewById(R.id.tv_before_upgr_amt)
        beforePeriod = view.findViewById(R.id.tv_before_upgr_period)

        afterTitle = view.findViewById(R.id.tv_aft_upgr_title)
        afterDesc = view.findViewById(R.id.tv_aft_upgr_desc)
        afterAmt = view.findViewById(R.id.tv_aft_upgr_amt)
        afterPeriod = view.findViewById(R.id.tv_aft_upgr_period)

        progressView = view.findViewById(R.id.upgrade_progress)
        upgradeLabel = view.findViewById(R.id.upgrade_label)

        // the presenter attaches itself to this view
        BasePlanUpgradePresenter(
            this,
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java), planRepository
        )

        // Both branches pass the current direction to the presenter and differ only in the
        // progress label text.
        if (upgrade) {
            presenter.getPlanDetails(planNameType, true)
            upgradeLabel.text = getString(R.string.upgrading)
        } else {
            presenter.getPlanDetails(planNameType, upgrade)
            upgradeLabel.text = getString(R.string.downgrading)
        }
    }

    /**
     * Fills the banner, the HTML title and subtitle and the button text from the model; the before
     * and after ribbon is only shown when a summary exists, and otherwise keeps its layout
     * visibility.
     */
    override fun showPlanDetails(info: PlanUpgradeInfo) {
        val profile = info.model
        ImageLoader.with(this).load(profile.bannerImageUrl).into(bannerImg)

        upgradeTitle.text = SpannableTextFactory.htmlToSpanned(profile.title)

        upgradeDesc.text = SpannableTextFactory.htmlToSpanned(profile.subTitle)
        buttonUpgrade.text = profile.buttonTitle

        val summary = info.summary

        if (summary != null) {
            ribbonHolderView.visibility = View.VISIBLE
            val planBefore = summary.before

            beforeTitle.text = planBefore.title
            beforeDesc.text = planBefore.description
            // The kb value is divided by one million to give the gigabyte figure, so 5,000,000 kb
            // formats as 5.0 through the string resource.
            beforeAmt.text =
                getString(R.string.fmt_string_gigabyte, planBefore.price.kb / 1000000.0)
            beforePeriod.text = planBefore.price.period


            val planAfter = summary.after

            afterTitle.text = planAfter.title
            afterDesc.text = planAfter.description
            afterAmt.text =
                getString(R.string.fmt_string_gigabyte, planAfter.price.kb / 1000000.0)
            afterPeriod.text = planAfter.price.period
        }
    }
}
