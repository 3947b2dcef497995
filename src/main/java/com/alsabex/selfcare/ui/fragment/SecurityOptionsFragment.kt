/*
 * Builds the security settings screen as a list of switches in two categories: security options
 * (date of birth, passcode, Touch ID), then update items (email, address, credit card, boost).
 * onCreateView loads prefs before building the adapter, because the section classes read prefs in
 * their init blocks to set switch states and decide which rows exist. A short click forwards the
 * row's request code straight to the host FragmentFactory. A long click first checks preconditions
 * and shows a hint dialog if they fail. Otherwise it stores the code in pendingRequestCode and
 * asks ValidationDialogs to confirm identity, and confirmCallback then opens that code's screen.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.ui.FragmentFactory
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.SecurityDetailsPreferences
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import menu2.MenuAdapter
import menu2.MenuItem2
import menu2.SwitchMenuItem
import fingerprint.FingerprintSupport.FingerprintHelper
import org.koin.java.KoinJavaComponent
import settings.SettingCategoryItem

class SecurityOptionsFragment : BaseFragment(), MenuItem2.MenuListener {
    private lateinit var mItemHolder: HomeLayoutHolder
    lateinit var adapter: SecurityMenuAdapter
    /**
     * Assigned in onCreateView and null until then. Most reads use safe calls, but the Touch ID
     * row uses !!.
     */
    var prefs: SecurityDetailsPreferences? = null
    /**
     * touchIdItem stays null when the Touch ID row is not added, which happens without identity
     * info or without fingerprint hardware.
     */
    var touchIdItem: SwitchMenuItem? = null
    var dobItem: SwitchMenuItem? = null
    private var listener: FragmentFactory? = null
    /**
     * Holds the request code that is waiting on identity validation. confirmCallback reads it when
     * it fires, so a newer long click overwrites an older pending code.
     */
    var pendingRequestCode = 0

    override fun getScreenTag() = "Security Options"

    override fun getToolbarTitle() = appContext.getString(R.string.screen_security_setting)
    override fun getInitialMessage() = "com.alsabex.selfcare.ui.fragment.o1"

    /**
     * Short clicks skip identity validation and open the screen for the row's request code
     * directly.
     */
    override fun onMenuClick(requestCode: Int) {
        listener?.createFragmentForTab(requestCode, false)
    }

    override fun onMenuLongClick(requestCode: Int): Boolean {
        //Perform a case check to identify which field needs a secondary confirmation
        when(requestCode) {
            // Both conditions are needed. For example, with identity info present but the passcode
            // off, the hint dialog is shown instead of validation.
            SecurityOptionsConstants.DOB_ON_OFF -> {
                //Proceed only if identity info is provided and passcode is on
                val isPasscodeChecked = prefs?.passcode?.isChecked ?: false
                if (prefs?.hasIdentityInfo() == true && isPasscodeChecked) {
                    pendingRequestCode = requestCode
                    ValidationDialogs.validateUserIdentity(confirmCallback)
                } else {
                    showMessageDialog(getString(R.string.security_option_dob_hint_title),
                        getString(R.string.security_option_dob_hint_message))
                }
            }

            SecurityOptionsConstants.TOUCH_ON_OFF -> {
                //Toggle Touch ID only if passcode is on and a fingerprint is enrolled or Touch ID is already on
                val isPasscodeChecked = prefs?.passcode?.isChecked ?: false
                if (!isPasscodeChecked) {
                    showMessageDialog(getString(R.string.security_option_touchid_hint_title),
                        getString(R.string.security_option_touchid_hint_message))
                    // Returns early so the fingerprint check is never reached. Every path through
                    // this method returns false.
                    return false
                }

                //Check if fingerprint is configured
                val fpHelper = FingerprintHelper.getFingerprintManager(AmApplication.getAppContext())
                // && binds tighter than ||, so validation proceeds when a fingerprint is enrolled,
                // or when Touch ID is already on even with no fingerprints enrolled.
                if (fpHelper != null && FingerprintHelper.hasEnrolledFingerprints(fpHelper)
                    ||  prefs?.touchId?.isChecked == true) {
                    pendingRequestCode = requestCode
                    ValidationDialogs.validateUserIdentity(confirmCallback)
                } else {
                    showMessageDialog(getString(R.string.security_option_touchid_configure_hint_title),
                        getString(R.string.security_option_touchid_configure_hint_message))
                }
            }

            else -> {
                // Any other code, such as EMAIL_UPDATES, goes straight to identity validation with
                // no precondition.
                pendingRequestCode = requestCode
                ValidationDialogs.validateUserIdentity(confirmCallback)
            }
        }
        return false
    }

    private fun showMessageDialog(title: String, message: String) {
        // Nothing is shown when the fragment is detached (activity is null) or its activity is
        // finishing, since the dialog needs a live window.
        val activity = activity ?: return
        if (!activity.isFinishing) {
            DialogHelper.buildDialog(
                activity,
                title,
                message
            ).show()
        }
    }

    /**
     * Uses the Activity overload of onAttach. If the host does not implement FragmentFactory,
     * listener stays null and all click handling ends silently.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is FragmentFactory)
            listener = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_base_layout, container, false)
        //Create view holder for storing views
        mItemHolder = HomeLayoutHolder(view, ImageLoader.with(this))
        //Disabling Swipe refresh
        mItemHolder.refreshLayout.isEnabled = false

        //Initialize preferences
        prefs = SecurityDetailsPreferences(appContext)

        //Create adapter
        adapter = SecurityMenuAdapter(requireActivity(), this)
        // prefs was assigned before the adapter was constructed, which the sections' init blocks
        // depend on. The notification runs before the adapter is attached to the list.
        adapter.notifyDataSetChanged()

        mItemHolder.homeList?.adapter = adapter

        return mItemHolder.root
    }

    /**
     * Invoked once the user's identity has been validated; continues the pending request.
     */
    private val confirmCallback: () -> Unit = {
        listener?.createFragmentForTab(pendingRequestCode, false)
    }

    /**
     * This is an inner class because it constructs the inner section classes, which read the
     * fragment's prefs. The options category is added first, then the items category.
     */
    inner class SecurityMenuAdapter(activity: FragmentActivity,
                                    menuListener: MenuItem2.MenuListener) : ItemAdapter(activity) {
        init {
            addItem(SettingCategoryItem(activity, R.string.setting_category_security_options,
                SecurityOptionsSection(activity, menuListener)))
            addItem(SettingCategoryItem(activity, R.string.setting_category_security_items,
                SecurityItemsSection(activity, menuListener)))
        }
    }

    /**
     * Each of the four update switches is created with the same positional arguments and added
     * with -1 and false. Their states come from prefs and are null when prefs is null.
     */
    inner class SecurityItemsSection(activity: FragmentActivity, menuListener: MenuItem2.MenuListener) : MenuAdapter(activity, menuListener) {
        init {
            //Setup Email options
            val emailSwitchItem = SwitchMenuItem(SecurityOptionsConstants.EMAIL_UPDATES,
                R.string.setting_security_email_title, 0, 0, false, prefs?.emailUpdate)
            addItem(emailSwitchItem, -1, false)

            val addressSwitchItem = SwitchMenuItem(SecurityOptionsConstants.ADDRESS_UPDATES,
                R.string.setting_security_address_title, 0, 0, false, prefs?.addressUpdate)
            addItem(addressSwitchItem, -1, false)

            //Setup Credit Card options
            val activity = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).hasCreditCard()
            // The title depends on whether the user has a stored credit card: true gives the
            // credit-card title, false the add-credit-card title. The boolean is held in a local
            // named activity, which shadows the constructor parameter for the rest of this block.
            val creditCardId = if (activity) R.string.setting_security_credit_card_title else R.string.setting_security_add_credit_card_title
            val creditCardItem = SwitchMenuItem(SecurityOptionsConstants.CREDIT_CARD_UPDATES,
                creditCardId, 0, 0, false, prefs?.creditCard)
            addItem(creditCardItem, -1, false)

            //Setup boost update options
            val boostUpdatesEnabled = SwitchMenuItem(SecurityOptionsConstants.BOOST_UPDATES,
                R.string.setting_security_boost_title, 0, 0, false, prefs?.boostPurchase)
            addItem(boostUpdatesEnabled, -1, false)
        }
    }

    /**
     * Which rows appear depends on state: DOB always, passcode only with identity info, and Touch
     * ID additionally needs fingerprint hardware.
     */
    inner class SecurityOptionsSection(activity: FragmentActivity, menuListener: MenuItem2.MenuListener) : MenuAdapter(activity, menuListener) {
        init {

            //Setup DOB
            val dobStatus = prefs?.dateOfBirth
            //The DOB toggle is enabled only while the passcode is on
            val dobEnabled = prefs?.passcode?.isChecked == true
            // The DOB row's enabled flag is the passcode state, so with the passcode off the
            // switch is created with enabled set to false.
            val dobSwitchItem = SwitchMenuItem(SecurityOptionsConstants.DOB_ON_OFF,
                R.string.setting_security_dob_title,
                R.string.setting_security_dob_subtitle,
                R.string.setting_security_dob_subtitle,
                false,
                dobStatus,
                dobEnabled)
            dobItem = dobSwitchItem
            addItem(dobSwitchItem, -1, false)

            val providedDob = prefs?.hasIdentityInfo()
            // Comparing with true treats a null prefs the same as missing identity info, so
            // neither the passcode row nor the Touch ID row is added.
            if (providedDob == true) {
                //Setup Passcode
                val passcodeStatus = prefs?.passcode
                val passcodeSwitchItem = SwitchMenuItem(SecurityOptionsConstants.PASSCODE_ON_OFF,
                    R.string.setting_security_passcode_title,
                    R.string.setting_security_passcode_subtitle,
                    R.string.setting_security_passcode_subtitle,
                    false,
                    passcodeStatus)
                addItem(passcodeSwitchItem, -1, false)
                //Check Touch Id compatibility
                val fpHelper = FingerprintHelper.getFingerprintManager(AmApplication.getAppContext())
                // Hardware detection decides whether the Touch ID row exists. Enrollment is
                // checked separately and only changes the stored setting.
                if (fpHelper != null && FingerprintHelper.isHardwareDetected(fpHelper)) {
                    val fpHelperConfigured = FingerprintHelper.getFingerprintManager(AmApplication.getAppContext())
                    val fpConfigured = fpHelperConfigured != null &&
                            FingerprintHelper.hasEnrolledFingerprints(fpHelperConfigured)
                    val touchIdStatus = prefs?.touchId
                    //User's Touch Id Setting = true will be used only when fingerprint is configured
                    //when Fingerprint is not configured by user--> Disable it
                    if (touchIdStatus?.isChecked == true && !fpConfigured) {
                        //Touch Id has been turned on by the user but touch Id is not setup
                        //Turn off touch id from user prefs
                        touchIdStatus.persist(false)
                    }
                    // By this point a stored Touch ID flag has been cleared if no fingerprint is
                    // enrolled, so the switch is built in the off state. The passcode state again
                    // supplies the enabled flag.
                    val passcodeChecked = prefs?.passcode?.isChecked == true
                    // prefs!! relies on prefs being assigned before the adapter is built, which
                    // onCreateView does.
                    val touchSwitchItem = SwitchMenuItem(SecurityOptionsConstants.TOUCH_ON_OFF,
                        R.string.setting_security_touch_title,
                        R.string.setting_security_touch_subtitle,
                        R.string.setting_security_touch_subtitle,
                        false,
                        prefs!!.touchId,
                        passcodeChecked)
                    touchIdItem = touchSwitchItem
                    addItem(touchSwitchItem, -1, false)
                }
            }
        }
    }

    /**
     * Each SwitchMenuItem receives one of these request codes as its first argument.
     * onMenuLongClick checks DOB_ON_OFF and TOUCH_ON_OFF specially and sends every other code
     * straight to validation.
     */
    object SecurityOptionsConstants {
        //Request Codes
        const val EMAIL_UPDATES = 4004
        const val ADDRESS_UPDATES = 4005
        const val CREDIT_CARD_UPDATES = 4006
        const val DOB_ON_OFF = 4001
        const val PASSCODE_ON_OFF = 4002
        const val TOUCH_ON_OFF = 4003
        const val BOOST_UPDATES = 4008
    }

    companion object {
        const val DEFAULT_FLAG = 0
        fun init() {
            // no-op
        }
    }
}
