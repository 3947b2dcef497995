/*
 * Shows a warning screen before the user adds or updates a credit card. onStart registers
 * profileListener and requests the profile. The content stays hidden until onProfileLoaded either
 * reveals it and saves profile details to UserPreferences, or shows an error with a retry that
 * requests the profile again. The validate button then sends the user to card entry, either
 * directly or after an identity check, or hands off to the host's DismissListener. openedCardEntry
 * links that click to onStop, which unregisters the listener, clears subscriptions and tracks a
 * cancel only when the screen is removed without opening card entry.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.list.HomeLayoutHolder
import app.callback.AccountCallbacks.AccountCallbacksAdapter
import state.ErrorState
import tracking.ClickTracker
import app.ui.FragmentFactory
import app.user.UserPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.impl.CreditCardRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.util.CreditCardPrefixSaver
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import device.DateFormatter
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent
import portin.listener.DismissListener

class CreditCardWarningFragment : CreditCardWarningFragmentKt(), View.OnClickListener {
    /**
     * Set in onAttach only when the host activity implements FragmentFactory. While it is null,
     * the button cannot open card entry.
     */
    internal var activityListener: FragmentFactory? = null
    private lateinit var viewHolder: ViewHolder
    private var baseLayoutHolder: HomeLayoutHolder? = null
    /**
     * Holds the host activity when it implements DismissListener. Circles switch users are sent
     * here instead of to card entry.
     */
    private var circlesSwitchListener: DismissListener? = null
    /**
     * Holds profile subscriptions. It is cleared in onStop so the container can be reused on the
     * next onStart, and disposed for good in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Reset to false in each onStart and set to true whenever card entry is opened, so onStop can
     * tell a cancel from a continue.
     */
    private var openedCardEntry = false
    /**
     * Decides in onCreateView whether the disclaimer text is visible.
     */
    private val creditCardRemoteConfig = FirebaseHelper.create(CreditCardRC::class.java)

    // Continues to card entry once the user's identity is confirmed
    private val dialogCallback: () -> Unit = {
        openedCardEntry = true
        activityListener?.createFragment(2003, false, arguments)
            ?.setTargetFragment(this, 2000)
    }

    override fun getInitialMessage(): String {
        // The settings variant needs both arguments and a true IS_FROM_SETTINGS. For example,
        // newInstanceFromSettings(null, true) yields the settings message, while a fragment with
        // no arguments at all yields the plain one.
        return if (this.arguments == null || !requireArguments().getBoolean("IS_FROM_SETTINGS")) {
            "Update Credit Card Warning"
        } else {
            "Settings - Update Credit Card Warning"
        }
    }

    override fun getToolbarTitle(): String {
        // Chooses update or add wording depending on whether the user already has a card on file.
        return if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).hasCreditCard()) {
            getString(R.string.screen_update_credit_card)
        } else {
            getString(R.string.screen_add_credit_card)
        }
    }

    fun subscribeToProfile() {
        warningService.trackProfileDataRequested()
        // The subscription's result is not handled here. The screen reacts through
        // profileListener, and the disposable is kept so that onStop can cancel it.
        AmApplication.getInstance()
            .appAccessor.k6Service
            .api
            .subscribe()
            .let(disposables::add)
        baseLayoutHolder?.showLoading(false)
    }

    private val profileListener: AccountCallbacksAdapter = object : AccountCallbacksAdapter() {

        override fun onProfileLoaded(result: ErrorState, profileResult: ProfileDataModel) {
            // Success reveals the content with a 400 ms fade from the zero alpha set in
            // onCreateView, and stores profile details. Failure keeps the content hidden behind an
            // error view.
            if (result.isSuccess) {
                baseLayoutHolder?.hideStatusViews()
                viewHolder.root.visibility = View.VISIBLE
                viewHolder.root.animate().alpha(1f).setDuration(400)
                val prefs = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                val terminationDate =
                    profileResult.userProfileModel?.terminationDate
                // A missing termination date is stored as an empty string rather than left
                // unchanged.
                prefs.commitString(
                    "plan_termination_date",
                    if (terminationDate != null) DateFormatter.format(
                        terminationDate,
                        true,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ) else "",
                    false
                )
                if (profileResult.userProfileModel?.creditCardInfo != null) {
                    val profileModel = profileResult.userProfileModel
                    val context = this@CreditCardWarningFragment.context
                    // Context is null once the fragment is detached, in which case card details
                    // are neither saved nor shown.
                    if (context != null) {
                        if (profileModel != null) {
                            val cardPrefs = UserPreferences(context)
                            val info = profileModel.creditCardInfo
                            if (info != null) {
                                CreditCardPrefixSaver.saveCreditCardPrefix(info.last4Digits, info.cardType.toString())
                                cardPrefs.putString("credit_card_type", info.cardType.toString())
                                cardPrefs.commitString("bank_name", info.bankName, false)
                            }
                            //-Boosted rewards info
                            if (profileModel.boostRewards != null) {
                                cardPrefs.putBoolean("promo_purchase_allowed", profileModel.boostRewards.purchaseAllowed)
                                cardPrefs.commitString("promo_purchase_image_url", profileModel.boostRewards.buttonIconUrl, false)
                            }
                        }
                        // Refreshed from the preferences written just above. Without card info,
                        // the label keeps the value set in onCreateView.
                        viewHolder.cardNumberLabel.text =
                            UserPreferences(context).getMaskedCardNumber()
                    }
                }

                //Save Portin Status
                val circlesSwitchModel = profileResult.userProfileModel?.circlesSwitchModel
                // Banner and port-in flags are saved only when the profile carries a circles
                // switch model. Otherwise the earlier values stay.
                if (circlesSwitchModel != null) {
                    KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                        .putBoolean("is_portin_banner_available", circlesSwitchModel.isPortinBannerAvailable)
                    KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                        .putBoolean("is_upgrade_banner_available", circlesSwitchModel.isUpgradeBannerAvailable)
                    KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                        .putLong2("upgrade_banner_available_until_ms", circlesSwitchModel.upgradeBannerAvailableUntilMs)
                    KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                        .putBoolean("is_portin_pending", circlesSwitchModel.isPortinPending)
                }

                warningService.trackProfileDataResult(true)
            } else {
                baseLayoutHolder?.showError(object : HomeLayoutHolder.OnRetryListener {
                    override fun onRetry() {
                        // Retrying goes through the same path as onStart, so the loading state and
                        // request tracking repeat.
                        subscribeToProfile()
                    }
                }, false, result)
                warningService.trackProfileDataResult(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 2000 is the request code handed to card entry through setTargetFragment. Its OK result
        // is passed up to this fragment's own target, with that target's request code and no data.
        // Any other result goes to the default handling.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is FragmentFactory) {
            this.activityListener = activity
        }
        if (activity is DismissListener) {
            circlesSwitchListener = activity
        }
    }

    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        // The root view also routes clicks here, but only the button is matched, so root clicks
        // are tracked and otherwise ignored.
        if (view === viewHolder.validateButton) {
            warningService.trackContinueClicked()
            val isCreditCardValidationEnabled =
                SecurityDetailsPreferences(AmApplication.getApplication()).creditCard.isChecked
            val isCircleSwitchUser = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java)
                    .getBooleanOr("is_circles_switch_user", false)
            // Order matters here. A circles switch user is dismissed even when validation is on,
            // and openedCardEntry stays false, so removing the screen counts as a cancel. With
            // validation on, card entry opens only after dialogCallback runs.
            if (isCircleSwitchUser) {
                circlesSwitchListener?.onDismiss()
            } else if (isCreditCardValidationEnabled) {
                ValidationDialogs.validateUserIdentity(dialogCallback)
            } else {
                openedCardEntry = true
                activityListener?.createFragment(
                    2003,
                    false,
                    this.arguments)
                    ?.setTargetFragment(this, 2000)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_update_credit_card_warning, container, false)
        viewHolder = ViewHolder(root)
        viewHolder.validateButton.setOnClickListener(this)
        viewHolder.root.setOnClickListener(this)
        viewHolder.root.alpha = 0f
        viewHolder.root.visibility = View.GONE
        viewHolder.cardNumberLabel.text =
            KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).getMaskedCardNumber()
        if (creditCardRemoteConfig.isCreditCardTestChargeEnabled()) {
            viewHolder.disclaimerText.visibility = View.VISIBLE
        } else {
            viewHolder.disclaimerText.visibility = View.GONE
        }
        // The warning content is placed inside the shared base layout, whose list and refresh
        // views are hidden. The base root is what the fragment returns.
        val baseRoot = inflater.inflate(R.layout.fragment_base_layout, container, false)
        baseLayoutHolder = HomeLayoutHolder(baseRoot, ImageLoader.glideFor(this))
        baseLayoutHolder?.homeList?.visibility = View.GONE
        baseLayoutHolder?.refreshLayout?.visibility = View.GONE
        baseLayoutHolder?.contentContainer?.addView(viewHolder.root)
        return baseLayoutHolder!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop already clears the container, so this disposes only if a subscription was added
        // after the last onStop.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration comes before subscribeToProfile so the listener is in place when loading
        // starts. onStop unregisters it.
        dependencies().accountManager.account.register(profileListener, null)
        openedCardEntry = false
        subscribeToProfile()
    }

    override fun onStop() {
        super.onStop()
        (activityListener as? MainActivity)?.navigationController?.refreshDashboard()
        dependencies().accountManager.account.unregister(profileListener)
        // Runs only when the fragment is being removed without Continue opening card entry.
        if (isRemoving && !openedCardEntry) warningService.trackCancelClicked()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        warningService.trackScreenLoaded("t")
    }

    override fun getScreenTag(): String {
        return "t"
    }

    inner class ViewHolder(val root: View) {
        val validateButton: View = root.findViewById(R.id.validate_button)
        val cardNumberLabel: TextView =
            root.findViewById(R.id.fragment_update_credit_card_warning_card_number_label)
        val disclaimerText: TextView = root.findViewById(R.id.disclaimer_text)
    }

    companion object CreditCardWarningFragmentFactory {
        fun reset() {
            // no-op
        }

        fun newInstanceFromSettings(
            args: Bundle?,
            fromSettings: Boolean
        ): CreditCardWarningFragment {
            val fragment = CreditCardWarningFragment()
            // A supplied bundle is modified in place, so the caller's Bundle also gains the
            // IS_FROM_SETTINGS flag.
            val bundle = args ?: Bundle()
            bundle.putBoolean("IS_FROM_SETTINGS", fromSettings)
            fragment.arguments = bundle
            return fragment
        }
    }
}
