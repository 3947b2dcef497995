/*
 * Adds social sign-in to the email login screen: the LINE, Facebook, Google, Yahoo and auid
 * buttons each start their own flow, and a flow that returns credentials stores them in the login
 * view model and then dispatches a login retry. Results come back by two routes: LINE, Google and
 * Facebook arrive in onActivityResult, while Yahoo arrives as a deep link on the host activity's
 * intent, which onResume consumes. onAttach must run before onResume and the Yahoo click, because
 * it fills the Yahoo scheme, host and redirect URI that they read. A feature flag shows or hides
 * the whole social section, and remote config shows or hides each button.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.j_2
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoginRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.map.ViewClickHandler
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.kddi.kdla.jp.BuildConfig
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi
import java.lang.reflect.Proxy
import lt.AuthManager
import logging.AppLogger
import crash.CrashReporter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.signin.SignInDelegate

/**
 * Any activity result that none of the providers claims is passed on to EmailLogInFragment through
 * super.onActivityResult.
 */
class LoginSNSFragment : EmailLogInFragment() {
    /**
     * The Facebook login button registers its callback with this same instance, so
     * onActivityResult can hand it result codes that LINE and Google do not claim.
     */
    private  val callbackManager: CallbackManagerImpl = CallbackManagerImpl()

     /**
      * Koin builds the Google delegate with a callback bound to this fragment, resolving it on
      * first access, which is either a Google click or any call to onActivityResult.
      */
     internal val snsGoogleSingIn: SignInDelegate by inject{
         parametersOf(LoginSnsGoogleCallback(this))
    }
    /**
     * Built on first read, which happens at the end of onViewCreated.
     */
    private val loginRemoteConfig: LoginRC by lazy {
        FirebaseHelper.create(LoginRC::class.java)
    }
    // Backed by a proxy that reads the flags from the category's data store.
    private val featureFlags: FeatureFlags = FeatureFlagsFactory.let { factory ->
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // Throws IllegalArgumentException while the fragment is being constructed if FeatureFlags
        // is not an interface or has no @Category annotation, since both the proxy and the data
        // store depend on them.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every call on the returned object goes to FeatureFlagsInvocationHandler, which holds the
        // data store for the category read from the annotation.
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }

    private lateinit var yahooScheme : String
    private lateinit var yahooHost : String
    internal lateinit var redirectUri: String
    companion object{
        const val DEFAULT_CODE = 0
        // Request code the LINE login result comes back with.
        private const val LINE_LOGIN_REQUEST_CODE = 10000

        /**
         * Any provider callback can call this to start the backend login: it stores whichever
         * credentials the provider produced, leaving the others null, and then dispatches
         * RetryLoginRequested. socialType is the only required argument and names the provider, as
         * in "LINE", "FACEBOOK" or "YAHOOJP".
         */
        fun LoginSNSFragment.loginWithSocial(
            socialToken: String? = null,
            yahooCode: String? = null,
            yahooCodeVerifier: String? = null,
            socialType: String?,
            yahooRedirectUri: String? = null
        ){
            this.viewModel.setTokenInfo(
                socialToken,
                yahooCode,
                yahooCodeVerifier,
                socialType,
                yahooRedirectUri
            )
            this.viewModel.dispatch(LoginFlowViewModel.Event.RetryLoginRequested, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the last branch reassigns this flag, and it is read only there to decide whether
        // the parent fragment gets the result.
        var used = true
        when (requestCode) {
            LINE_LOGIN_REQUEST_CODE -> {
                val loginResult = LineLoginApi.getLoginResultFromIntent(data)
                when(loginResult.responseCode) {
                    LineApiResponseCode.SUCCESS -> {
                        // A result that reports success but has no credential or token throws here
                        // instead of logging in.
                        val token = loginResult.lineCredential?.accessToken?.tokenString
                            ?: throw Exception()
                        loginWithSocial(token, socialType = "LINE")
                    }
                    // A user cancel is only logged and is not reported as a crash.
                    LineApiResponseCode.CANCEL -> {
                        AppLogger.info("LINE Login Canceled by user.")
                    }
                    else -> {
                        // Any other response code is logged and also reported to CrashReporter
                        // with the error data as its message.
                        AppLogger.error(loginResult.errorData.toString())
                        CrashReporter.getInstance().report(Exception(loginResult.errorData.toString()))
                    }
                }
            }
            // This branch is matched by value in order, so if the delegate's code were 10000 the
            // LINE branch would take the result first.
            snsGoogleSingIn.getRequestCode() -> {
                snsGoogleSingIn.handleSignInResult(data)
            }
            else -> {
                // The Facebook callback manager returns true when it handles the code, and only
                // results it does not handle reach the parent fragment.
                used = callbackManager.onActivityResult(requestCode, resultCode, data)
                if(!used){
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading resources needs an attached context, which is why these values are set here
        // rather than in a constructor.
        yahooScheme = getString(R.string.yahoo_scheme)
        yahooHost = getString(R.string.yahoo_host)
        val appPackageName: String = requireActivity().applicationContext.packageName
        redirectUri = StringBuilder()
            .append("android-app://")
            .append(appPackageName)
            .append("/")
            .append(yahooScheme)
            .append("/")
            .append(yahooHost)
            .append("/")
            .toString()
    }
    override fun onResume() {
        super.onResume()
        val intent = activity?.intent?: return
        // Intents with another scheme are ignored without any logging; an intent that has the
        // Yahoo scheme but is not ACTION_VIEW goes to the last branch and is only logged.
        if(yahooScheme != intent.scheme){
            return
        }else if (Intent.ACTION_VIEW == intent.action) {
            var yahooCodeVerifier: String?
            val uri = intent.data
            // Consume the redirect so a later resume does not handle it again.
            intent.data = null
            val authManager = AuthManager.getInstance()
            try {
                val redirectUri = "$yahooScheme://$yahooHost/"
                // Any exception from this block, including a failed AmApplication cast, is caught
                // and only logged, so no login is dispatched.
                authManager.init(uri, redirectUri, (requireActivity().application as AmApplication).sessionId)
                yahooCodeVerifier = authManager.yahooCodeVerifier
                // No yahooCode is passed, so only the code verifier from the auth manager and the
                // redirect URI reach the view model.
                loginWithSocial(
                    yahooCodeVerifier = yahooCodeVerifier,
                    socialType = "YAHOOJP",
                    yahooRedirectUri = this.redirectUri
                )
            } catch (ex: Exception) {
                AppLogger.info("Yahoo login don't triggered.")
            }
        } else {
            AppLogger.info("Yahoo login failed, intent is null")
        }
    }

    /** LINE sign-in: its login activity answers in onActivityResult under LINE_LOGIN_REQUEST_CODE. */
    private fun startLineLogin() {
        // Passes the LINE icon to ViewClickHandler as the clicked view; requireView throws if the
        // fragment has no view.
        ViewClickHandler(12, this).onClick(requireView().findViewById(R.id.ivSNSLine))
    }

    /** The au ID sign-in: the login flow opens the web sign-in form for it. */
    private fun startAuidLogin() {
        viewModel.dispatch(LoginFlowViewModel.Event.LoginRequested, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sNSSection: View = view.findViewById(R.id.gSocial)
        // This flag controls the whole section, and remote config at the end of this method can
        // still hide individual buttons inside it.
        j_2.setVisible(sNSSection, featureFlags.isSNSEnabled())

        val lineButton = view.findViewById<ImageView>(R.id.ivSNSLine)
        lineButton.setOnClickListener {
            startLineLogin()
        }
        val loginButton = view.findViewById<LoginButton>(R.id.bSNSFacebook)
        loginButton.setPermissions("email")
        // Binding the button to this fragment sends Facebook's login result to this fragment's
        // onActivityResult, where callbackManager picks it up.
        loginButton.setFragment(this)
        loginButton.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // A success without an access token throws instead of starting the login.
                    val token = loginResult?.accessToken?.token ?: throw java.lang.Exception()
                    loginWithSocial(socialToken = token, socialType = "FACEBOOK")
                }

                override fun onCancel() {
                    AppLogger.info("Facebook Login cancel.")
                }

                override fun onError(exception: FacebookException) {
                    AppLogger.exception(exception)
                    CrashReporter.getInstance().report(exception)
                }
            })

        // The visible Facebook icon is separate from the SDK LoginButton and only clicks it, so
        // the SDK button runs the whole flow.
        val facebookButton = view.findViewById<ImageView>(R.id.ivSNSFacebook)
        facebookButton.setOnClickListener {
            loginButton.performClick()
        }

        val googleButton = view.findViewById<ImageView>(R.id.ivSNSGoogle)
        googleButton.setOnClickListener {
            // Starting the intent with the delegate's request code routes the result back to
            // handleSignInResult in onActivityResult.
            val intent: Intent = snsGoogleSingIn.getSignInIntent()
            startActivityForResult(intent, snsGoogleSingIn.getRequestCode())
        }

        val yahooButton = view.findViewById<ImageView>(R.id.ivSNSYahoo)
        yahooButton.setOnClickListener {
            // When the build's consumer key is the string "empty", the Yahoo flow is not started
            // and only a toast is shown.
            if (BuildConfig.YAHOO_CONSUMER_KEY == "empty") {
                Toast.makeText(
                    context,
                    "Yahoo Auth not supported in this environment, please use Yahoo_UAT environment",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                if (BuildConfig.DEBUG) {
                    Toast.makeText(context, "Redirect URI is $redirectUri", Toast.LENGTH_LONG)
                        .show()
                }
                val authManager = AuthManager.getInstance()
                // The Yahoo answer returns as a deep link on the activity intent, which onResume
                // handles.
                authManager.callYahoo(requireContext(), redirectUri)
            }
        }

        val auidButton = view.findViewById<ImageView>(R.id.ivSNSAuid)
        auidButton.setOnClickListener{
            startAuidLogin()
        }

        // Remote config applies only when snsLoginEnabled is non-null; otherwise each button keeps
        // its layout visibility. Each flag maps true to VISIBLE and false to GONE.
        loginRemoteConfig.snsLoginEnabled?.also {
            lineButton.visibility = if (it.lineEnabled) View.VISIBLE else View.GONE
            facebookButton.visibility = if (it.facebookEnabled) View.VISIBLE else View.GONE
            googleButton.visibility = if (it.googleEnabled) View.VISIBLE else View.GONE
            yahooButton.visibility = if (it.yahooEnabled) View.VISIBLE else View.GONE
            auidButton.visibility = if (it.auidEnabled) View.VISIBLE else View.GONE
        }
    }
}
