/*
 * Hosts the login flow by swapping child fragments in R.id.container and reacting to effects from
 * a LoginFlowViewModel shared with the activity. onViewReady picks the first screen (web sign-up,
 * SNS email login or login/sign-up), then dispatches Started. handleData turns each effect into a
 * child fragment, a new activity, a logout or post-login setup. ShowLoginAction sets closeOnError,
 * which changes how toServiceException builds errors. Back pops child screens only while more than
 * one is stacked.
 */
package com.alsabex.selfcare.v2.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.ui.fragment.BackPressHandler
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.kddi.kdla.jp.R
import config.ApiConfig
import app.deeplink.DeeplinkHandler
import logging.AppLogger
import notifications.Notifications
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import session.UserSession
import toast.ToastHelper
import analytics.EventTracker
import app.user.CredentialsPreferences
import app.user.UserPreferences
import app.viewmodel.BaseActionViewModel
import java.lang.reflect.Proxy

class PickLoginFragment : MVVMBaseFragmentV2(), BackPressHandler {

    override fun getViewModel(): BaseActionViewModel<*, *> = loginViewModel

    /**
     * Activity-scoped, so effects posted while child screens are shown still reach handleData
     * here.
     */
    private val loginViewModel: LoginFlowViewModel by sharedViewModel()

    /**
     * Read only for its refresh token in onViewReady.
     */
    private val userDataProvider: UserSession by inject()

    /**
     * Used only to log out and restart on ShowLoading.
     */
    private val appRouter: UserPreferences by inject()

    /**
     * needsTelcoSetup decides both the first screen and where login completion goes.
     */
    private val sessionStore: CredentialsPreferences by inject()

    // Feature flags are backed by a proxy that reads values from the flag data store
    private val featureFlags: FeatureFlags = run {
        val factory = FeatureFlagsFactory
        // Throws IllegalArgumentException while the fragment is constructed if FeatureFlags is not
        // an annotated interface.
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Each FeatureFlags method call goes to the invocation handler, which reads from a data
        // store scoped to the @Category value.
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf<Class<*>>(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setToolbarVisible2(false)
        setSwipeRefreshEnabled(false)

        showDialog = true

        // Example: no NAV_BUY_PLAN argument, purchase flag on, refreshToken null gives "" from
        // orEmpty, so this is false and the email flag is checked next.
        if (arguments?.getBoolean("NAV_BUY_PLAN") == true || (
                featureFlags.loggedUserPurchaseEnabled() &&
                    userDataProvider.refreshToken.orEmpty().isNotEmpty() &&
                    !sessionStore.needsTelcoSetup()
                )
        ) {
            openWebSignUp(null, true)
        } else if (featureFlags.loginEmailEnabled()) {
            val emailLogInFragment = LoginSNSFragment().apply {
                arguments = null
            }

            // The first screen becomes one back-stack entry, which onBackPressed2 keeps so the
            // last screen is never popped.
            childFragmentManager.commit {
                replace(R.id.container, emailLogInFragment, "EmailLogInFragment")
                addToBackStack("EmailLogInFragment")
            }
        } else {
            val fragment = LoginSignupMVVMFragment().apply {
                arguments = Bundle()
            }
            childFragmentManager.commit {
                replace(R.id.container, fragment, "LoginSignupFragment")
                addToBackStack("LoginSignupFragment")
            }
        }
        // Sent only after the first child transaction is queued.
        loginViewModel.dispatch(LoginFlowViewModel.Event.Started, false)
    }

    override fun getScreenTag() = "PickLoginFragment"

    override fun getInitialMessage() = ""

    override fun getToolbarTitle() = ""

    override fun onBackPressed2(): Boolean {
        // With more than one entry, pops the top at once and returns whether that worked;
        // otherwise false lets the host handle back.
        return if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
        } else {
            false
        }
    }

    /**
     * True only while the OTP screen opened by ShowLoginAction is current. toServiceException reads
     * it.
     */
    private var closeOnError = false

    override fun toServiceException(throwable: Throwable): GeneralServiceException {
        // The error gets the close string as its meta only while the OTP screen from
        // ShowLoginAction is current.
        val ex = if (closeOnError) {
            ServiceExceptions.toServiceException(requireContext(), throwable)
                .apply {
                    setMeta { getString(R.string.close) }
                }
        } else {
            super.toServiceException(throwable)
        }
        return ex
    }

    override fun <T> handleData(loginEvent: T) {
        // Any effect except ShowOtpSent clears the flag, so only ShowOtpSent effects keep it after
        // ShowLoginAction.
        if (loginEvent != LoginFlowViewModel.Effect.ShowOtpSent) {
            closeOnError = false
        }
        when (loginEvent) {
            is LoginFlowViewModel.Effect.ShowLoginAction -> {
                // Set after the clear above, so this effect itself leaves the flag true.
                closeOnError = true
                val action = loginEvent.action
                val otpFragment = OtpVerificationFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("x-action", action)
                    }
                }

                childFragmentManager.commit {
                    // Added rather than replaced, so popping the OTP screen shows the screen
                    // beneath it again.
                    add(R.id.container, otpFragment, "OTPFragment")
                    addToBackStack("OTPFragment")
                }
            }
            is LoginFlowViewModel.Effect.ShowLoginForm -> {
                val bundle = Bundle().apply {
                    putBoolean("auid_login", true)
                }
                // Same path as the purchase case in onViewReady, with the auid_login flag for
                // WebSignUpFragment.
                openWebSignUp(bundle, true)
            }
            is LoginFlowViewModel.Effect.ShowError -> {
                // loginComplete
                val app = (activity?.application as AmApplication).also {
                    it.initBranch()
                }
                val context = app.applicationContext
                val credentials = CredentialsPreferences(context.applicationContext)
                // Notifications gets the E.164 number only for a registered user.
                if (credentials.isRegistered) {
                    Notifications.getInstance()
                        .setPhoneNumber(credentials.e164PhoneNumber)
                }
                app.getK6Service().start()

                AppLogger.tag("AnalyticsManagerCommon").debug("trackRegistration")
                EventTracker.track("registrationDone", "Registration", "Registration Done", "", 0)

                ClevertapUtils.onLogin()
                ClevertapUtils.updateUserProfile()

                ToastHelper.init(context)
                // A sync is started only when the session manager reports it is not yet
                // initialized.
                if (!app.getSessionManager().isInitialized()) {
                    app.getK6Service().getClient().sync()
                }

                activity?.let {
                    val intent = Intent()
                    // The next activity is started before deciding whether this screen stays.
                    ApiConfig.prepareIntent(it, intent, sessionStore.needsTelcoSetup())
                    startActivity(intent)
                    // Without telco setup and with email login on, the activity stays and shows
                    // web sign-up with no back-stack entry; otherwise it returns RESULT_OK and
                    // finishes.
                    if (!sessionStore.needsTelcoSetup() && featureFlags.loginEmailEnabled()) {

                        openWebSignUp(null, false)
                    } else {
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                }
            }
            is LoginFlowViewModel.Effect.ShowLoggedIn -> {
                activity?.let {
                    val intent = Intent()
                    // Unlike ShowError, this always passes false and finishes without setting a
                    // result.
                    ApiConfig.prepareIntent(it, intent, false)
                    startActivity(intent)
                    it.finish()
                }
            }
            is LoginFlowViewModel.Effect.ShowRegisterForm -> {
                val fragment = EmailSNSRegisterFragment().apply {
                    arguments = null
                }

                childFragmentManager.commit {
                    // Stacked on the current screen so back returns to it.
                    add(R.id.container, fragment, "EmailSNSRegisterFragment")
                    addToBackStack("EmailSNSRegisterFragment")
                }
            }
            is LoginFlowViewModel.Effect.OpenUrl -> {
                // Opened on the activity from the URL carried by the effect.
                DeeplinkHandler.openDeeplink(requireActivity(), null, loginEvent.url, null)
            }
            is LoginFlowViewModel.Effect.ShowLoading -> {
                appRouter.logoutAndRestart(requireActivity())
            }
            else -> {
                // ignore
            }
        }
    }

    private fun openWebSignUp(bundle: Bundle?, addToBackStack: Boolean) {
        // Arguments may be null, as in the purchase and post-login paths.
        val fragment = WebSignUpFragment().apply {
            arguments = bundle
        }

        childFragmentManager.commit {
            replace(R.id.container, fragment, "WebSignUpFragment")
            // Without a back-stack entry the replacement cannot be undone with back, so back falls
            // through to the host while one entry or none remains.
            if (addToBackStack) {
                addToBackStack("WebSignUpFragment")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val args = data?.extras
        // Request codes are matched against the companion object's hashCode; any other code goes
        // to the superclass.
        val hashCode = EmailLogInFragment.Companion.hashCode()

        if (requestCode == hashCode) {
            // Missing extras or key count as false, and then nothing is added.
            val signUp = args?.getBoolean("NAV_EMAIL_SIGN_UP") ?: false

            if (signUp) {
                val emailLogInFragment = LoginSNSFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("IS_SIGN_IN", true)
                    }
                }
                childFragmentManager.commit {
                    add(R.id.container, emailLogInFragment, "EmailLogInFragment.SignIn")
                    addToBackStack("EmailLogInFragment.SignIn")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The layout supplies R.id.container, which every child transaction in this class targets.
     */
    override fun getLayoutResId() = R.layout.fragment_simple_container

    companion object {
        const val REQUEST_CODE = 0
    }
}
