/*
 * Shows a plan upgrade offer and submits the upgrade. On start it registers an account callback
 * and requests the upgrade details. The callback fills the banner, texts and card-missing notice,
 * then shows the content. The upgrade button calls upgradePlan, which swaps the content for an
 * upgrading layout, sends the request on an IO thread and handles the outcome on the main thread
 * with a result dialog, an error dialog or a direct onUpgradeSuccess. isUpgrading and the session
 * flag mark an upgrade in progress, and two disposable groups keep detail loading (cleared at
 * stop) apart from the upgrade (disposed at destroy).
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.callback.AccountCallbacks
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import app.user.UserPreferences
import storage2.SystemPreferences
import state.ErrorState
import model.ErrorResponse
import models.UpgradeResponse
import logging.AppLogger
import util.MessageFormat
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import analytics.EventTracker

/**
 * Acts as its own RetryListener: it passes itself to inflateBaseLayout in onCreateView, and
 * onRetry reloads the upgrade details.
 */
class CirclesZeroUpgradeFragment : BaseFragment(), BaseFragment.RetryListener {

    init {
        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).creditCardType
    }

    private lateinit var mItemHolder: ViewHolder
    /**
     * Holds the last model that loaded successfully; it stays null until the first successful
     * load.
     */
    private var planUpgradeModel: PlanUpgradeModel? = null
    private lateinit var mCirclesZeroUpgradeView: View
    /**
     * The host activity, cast in onAttach; it is null before attach, so it is only used through a
     * safe call.
     */
    private var listener: FragmentFactory? = null
    /**
     * True from the subscription of an upgrade request until its result or error arrives;
     * usesCustomToolbar reads it, and it is copied into the session's upgrading flag.
     */
    private var isUpgrading: Boolean = false
    /** The upgrade that runs once the user has proved identity (ActionClickListener 10, with a card on file). */
    internal val backHandler = Runnable { upgradePlan() }

    override fun getInitialMessage(): String {
        return "circleszero_upgrade"
    }

    override fun getToolbarTitle(): String = getString(R.string.circleszero_upgrade_title)

    /**
     * The toolbar choice follows the upgrade state, so it differs while a request is in flight.
     */
    override fun usesCustomToolbar(): Boolean = isUpgrading

    /**
     * Adding the load to disposables lets onStop's clear cancel it; onStart calls this each time
     * the fragment starts.
     */
    override fun onRetry() {
        disposables.add(
            dependency.repositories.account
                .pullPlanUpgrades()
        )
    }

    private val handlerCallback = Handler.Callback {
        onUpgradeSuccess()
        false
    }

    /**
     * Registered in onStart and unregistered in onStop, so it only receives results while the
     * fragment is started.
     */
    private val planCallback = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onPlanUpgradeLoaded(
            errorState: ErrorState,
            model: PlanUpgradeModel?
        ) {
            if (errorState.isSuccess) {
                // A successful result without a model returns early, leaving the view in its
                // current state and never calling showContent.
                model ?: return
                planUpgradeModel = model
                KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).creditCardType
                val hasCard = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).hasCreditCard()

                var headerStr = ""
                var subHeaderStr = ""
                var buttonStr = ""
                var cardMissingHeader = ""
                var cardMissingMsg = ""

                // Copies the texts from the loaded model; the banner shows the placeholder
                // drawable until the image from bannerImageUrl loads.
                planUpgradeModel?.apply {
                    ImageLoader.with(this@CirclesZeroUpgradeFragment)
                        .load(bannerImageUrl)
                        .placeholder(R.drawable.ic_circles_zero_upgrade_banner_bg)
                        .listener(UpgradeImageListener(this@CirclesZeroUpgradeFragment))
                        .into(mItemHolder.bannerImage)

                    headerStr = title
                    subHeaderStr = subTitle
                    buttonStr = buttonTitle
                    cardMissingHeader = noCardErrorHeader
                    cardMissingMsg = noCardErrorMessage
                } ?: run {
                    mItemHolder.bannerImage.setImageResource(R.drawable.ic_circles_zero_upgrade_banner_bg)
                    headerStr = getString(R.string.base_plan_bonus_list_title)
                    subHeaderStr = getString(R.string.base_plan_bonus_list)
                    buttonStr = if (!hasCard) getString(R.string.add_card_now) else getString(R.string.confirm_upgrade)
                    cardMissingHeader = if (!hasCard) getString(R.string.must_add_credit_card_before_upgrade_header) else ""
                    cardMissingMsg = if (!hasCard) getString(R.string.must_add_credit_card_before_upgrade) else ""
                }

                // The notice appears only when both hold: no card on file and a non-empty message.
                // For example, hasCard false with an empty noCardErrorMessage hides the container.
                val shouldDisplayCardMissingText = !hasCard && !TextUtils.isEmpty(cardMissingMsg)

                mItemHolder.headerText.text = headerStr
                mItemHolder.messageText.text = subHeaderStr
                mItemHolder.upgradeButton.text = buttonStr
                // GONE rather than INVISIBLE, so the hidden notice takes no space in the layout.
                mItemHolder.cardMissingContainer.visibility = if (shouldDisplayCardMissingText) View.VISIBLE else View.GONE
                mItemHolder.cardMissingHeader.text = cardMissingHeader
                mItemHolder.cardMissingText.text = cardMissingMsg

                showContent()

            } else {
                // A failed load replaces the content with the base retry state for this error.
                showRetryState(errorState)

                EventTracker.logEvent(
                    "circlesZeroPlanUpgradeSubmitFailure",
                    "Circles Zero",
                    "Plan Upgrade Submit Failure",
                    "",
                    0
                )

            }
        }

        // Clears the upgrading flag on every outcome and copies it to the session. On failure it
        // also restores the content view, which upgradePlan hid, before showing the error.
        override fun onAccountSaved(errorState: ErrorState) {
            isUpgrading = false
            AmApplication.getInstance().dependencies().system().session().setUpgradingPlan(isUpgrading)
            if (errorState.isSuccess) {
                onUpgradeSuccess()
            } else {
                mItemHolder.upgradingLayout.visibility = View.GONE
                mItemHolder.contentLayout.visibility = View.VISIBLE

                showErrorDialog(errorState.errorCode, errorState.error)
            }
        }
    }

    /**
     * Sends the upgrade request for the current plan type. Clicking the button again while a
     * request runs starts another subscription, since nothing here checks isUpgrading first.
     */
    private fun upgradePlan() {
        EventTracker.logEvent(
            "circlesZeroPlanUpgradeRequested",
            "Circles Zero",
            "Plan Upgrade Submit",
            "",
            0
        )
        val planType = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).planNameType
        // A blank plan type falls back to "circleszero"; otherwise the type is lowercased, so
        // "Zero_Plus" becomes "zero_plus".
        val upgradeType = if (planType.isBlank()) {
            "CirclesZero".lowercase()
        } else {
            planType.lowercase()
        }

        // Kept in upgradeDisposables, which onStop leaves alone, so the result still reaches this
        // fragment after a stop.
        upgradeDisposables.add(
            MessageFormat.retry(
                3L,
                repository.api.upgradePlan(upgradeType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            )
                .doOnSubscribe {
                    // Runs when the chain is subscribed, before the request is sent, so the
                    // upgrading layout appears at once.
                    isUpgrading = true
                    mItemHolder.upgradingLayout.visibility = View.VISIBLE
                    mItemHolder.contentLayout.visibility = View.GONE
                }
                .subscribe({
                    isUpgrading = false
                    mItemHolder.upgradingLayout.visibility = View.GONE
                    mItemHolder.contentLayout.visibility = View.VISIBLE
                    AmApplication.getInstance().dependencies().system().session().setUpgradingPlan(isUpgrading)
                    // Only code 0 counts as success; any other code goes to showErrorDialog with
                    // no message.
                    if (it.code == 0) {
                        EventTracker.logEvent(
                            "circlesZeroPlanUpgradeSubmitSuccess",
                            "Circles Zero",
                            "Plan Upgrade Submit Success",
                            "",
                            0
                        )
                        // With no result body, the upgrade completes at once; with one, completion
                        // waits for the dialog to report back through onActivityResult.
                        if (it.result != null) {
                            val result = it.result as UpgradeResponse

                            // Starts from the default success title and replaces it only when the
                            // response has a non-null title.
                            var title = getString(R.string.title_upgrade_success)
                            result.title?.let { resultTitle ->
                                title = resultTitle
                            }

                            // With no fragment manager, or when the fragment is no longer added,
                            // no dialog is shown, and on this path onUpgradeSuccess is then never
                            // called.
                            fragmentManager?.let { fm ->
                                if (isAdded) {
                                    val message = result.message
                                    val button = result.details?.button?.text
                                    val buttonAction = result.details?.button?.action
                                    // Either part of the pair may be null when details or its
                                    // button are missing; putString then stores null.
                                    val buttonPair = Pair(button, buttonAction)

                                    val dialog = CommonDialogFragment()
                                    val arguments = Bundle()
                                    arguments.putString("x-title", title)
                                    arguments.putString("x-msg", message)
                                    arguments.putString("x-btn1", buttonPair.first)
                                    arguments.putString("x-btn1-act", buttonPair.second)
                                    // A non-cancellable dialog can only be closed through its
                                    // button.
                                    arguments.putBoolean("x-cancellable", false)
                                    dialog.arguments = arguments
                                    // Request code 100 is the one that onActivityResult checks
                                    // before completing the upgrade.
                                    dialog.setTargetFragment(this, 100)
                                    dialog.show(fm, "CustomDialogFragment")
                                }
                            }
                        } else {
                            onUpgradeSuccess()
                        }
                    } else {
                        showErrorDialog(it.code, null)
                    }
                }, {
                    // Any throwable, including one that comes after the retries, resets the flag
                    // and the session and brings the content back.
                    isUpgrading = false
                    AmApplication.getInstance().dependencies().system().session().setUpgradingPlan(isUpgrading)
                    mItemHolder.upgradingLayout.visibility = View.GONE
                    mItemHolder.contentLayout.visibility = View.VISIBLE

                    // Only HTTP errors with a non-empty JSON body produce a dialog. Any other
                    // throwable, or an empty body, only restores the content view.
                    val err = handleError(it)
                    if (err != null) {
                        val dialog = CustomDialog.DialogConfig()
                        dialog.centered = true
                        // With no title in the error body, the message is used as the title as
                        // well.
                        dialog.title = err.error?.title ?: err.error?.message
                        dialog.message = err.error?.message
                        dialog.title2 = getString(R.string.ok)
                        dialog.show(context)
                    }
                })
        )

        // doOnSubscribe has already run by this point, so isUpgrading is true here and the session
        // is marked as upgrading while the request is in flight. Both the success and the
        // error path of the subscription set the flag back to false.
        AmApplication.getInstance().dependencies().system().session().setUpgradingPlan(isUpgrading)
    }

    /**
     * Turns an HTTP error body into an ErrorResponse; any other throwable, an empty body or JSON
     * that Gson rejects yields null.
     */
    private fun handleError(error: Throwable): ErrorResponse? {
        return when (error) {
            is HttpException -> {
                // Either step in the chain may be null; a missing response or body gives null,
                // which the check below treats like an empty body.
                val responseBody = error.response()?.errorBody()?.string()
                if (!responseBody.isNullOrEmpty()) {
                    // Only JsonParseException is caught here, so other exceptions from parsing are
                    // not turned into null.
                    return try { Gson().fromJson(responseBody, ErrorResponse::class.java) } catch (e: JsonParseException) { null }
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Marks the user as upgraded in stored preferences, then asks the host to open tab 1001.
     */
    private fun onUpgradeSuccess() {
        // Returns without changes when the fragment is detached or its activity is finishing, so
        // no preference is written in that state.
        if (activity == null || activity!!.isFinishing || !isAdded) {
            return
        }

        val credentials = CredentialsPreferences.getInstance()
        val preference = SystemPreferences(appContext)
        // Make sure the user type is updated to CirclesOne on upgrade.
        credentials.putString("user_type", "CirclesOne", false)
        // Set together with the new user type, so the stored session stays logged in after the
        // upgrade.
        credentials.isLoggedIn = true
        KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).putBoolean("is_plan_upgraded", true)
        // These system flags are set before the tab switch below, so the new tab can already read
        // them.
        preference.putBoolean("show_customize", true)
        preference.putBoolean("show_bills", true)

        // Clear the guide preferences but keep the permission request dates.
        val guidePreferences = KoinJavaComponent.get<UserGuidePreferences>(UserGuidePreferences::class.java)
        // Read these two values before clearAll() so they survive it. A missing key is read as 0, and
        // 0 is then written back.
        val lastDate = guidePreferences.getIntOr("can_show_permission_request_last_date", 0)
        val dateShown = guidePreferences.getIntOr("can_show_permission_request_date_shown", 0)
        // Removes every guide key; only the two keys read above are written back after it.
        guidePreferences.clearAll()
        guidePreferences.putInt(lastDate, "can_show_permission_request_last_date")
        guidePreferences.putInt(dateShown, "can_show_permission_request_date_shown")

        // Request code 1001 with true is handed to the host; a null listener means nothing
        // happens.
        listener?.createFragmentForTab(1001, true)
    }

    /**
     * Holds the detail loads; onStop clears it and onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    /** The upgrade request, kept through a stop so that its result still arrives; disposed at destroy. */
    private val upgradeDisposables = CompositeDisposable()

    /**
     * Resolved by Koin on first use, which is the first upgrade request.
     */
    private val repository: AccountRepository by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only the result of the success dialog shown in upgradePlan, and only when its
        // action returns RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            (fragmentManager?.findFragmentByTag("CustomDialogFragment") as DialogFragment?)?.dismiss()

            // The dialog is dismissed by the same tag it was shown with, then the upgrade
            // completes.
            onUpgradeSuccess()

            AppLogger.d(data?.action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement FragmentFactory makes this cast throw ClassCastException.
        listener = context as FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mCirclesZeroUpgradeView = inflater.inflate(R.layout.cc_circleszero_upgrade, container, false)
        // mItemHolder is lateinit and set here, so callbacks that touch views must not run before
        // onCreateView.
        mItemHolder = ViewHolder(mCirclesZeroUpgradeView)
        mItemHolder.upgradeButton.setOnClickListener {
            upgradePlan()
        }

        // The inflated content is wrapped by the base layout, with this fragment as the
        // RetryListener.
        return inflateBaseLayout(inflater, mCirclesZeroUpgradeView, container, true, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detail group is disposed only when it holds items and isn't disposed yet.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
        // Disposing here cancels a running upgrade, so its callbacks never touch views after
        // destroy.
        upgradeDisposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Registering before onRetry makes sure the callback is in place when the load result
        // arrives.
        dependency.managers.account.register(planCallback, null)
        onRetry()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here means a detail result that arrives after stop is not delivered to
        // this fragment.
        dependency.managers.account.unregister(planCallback)
        // Clearing the composite cancels the in-flight details request when the fragment stops;
        // onStart requests them again. A running upgrade is not in it and still gets its callback.
        disposables.clear()
    }

    override fun getScreenTag(): String {
        return "CirclesZeroUpgradeFragment"
    }

    /**
     * Looks up every view once in the inflated content, so later updates need no findViewById.
     */
    class ViewHolder(view: View) {
        val bannerImage: ImageView = view.findViewById(R.id.cc_circleszero_upgrade_banner)
        val headerText: TextView = view.findViewById(R.id.cc_circleszero_upgrade_header)
        val messageText: TextView = view.findViewById(R.id.cc_circleszero_upgrade_message)
        val cardMissingContainer: View = view.findViewById(R.id.cc_circleszero_upgrade_card_missing_container)
        val cardMissingHeader: TextView = view.findViewById(R.id.cc_circleszero_upgrade_card_missing_header)
        val cardMissingText: TextView = view.findViewById(R.id.cc_circleszero_upgrade_card_missing)
        val upgradeButton: TextView = view.findViewById(R.id.cc_circleszero_upgrade_button)
        /**
         * contentLayout and upgradingLayout are always toggled as a pair, so only one of them is
         * visible at a time.
         */
        val contentLayout: View = view.findViewById(R.id.cc_circleszero_upgrade_content)
        val upgradingLayout: View = view.findViewById(R.id.cc_circleszero_upgrade_upgrading_layout)
    }

    object Factory {
        @JvmStatic
        fun newInstance(bundle: Bundle?): CirclesZeroUpgradeFragment {
            val fragment = CirclesZeroUpgradeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
