/*
 * Hosts a web sign-up flow in a WebView. Once the view exists, it picks a start URL from remote
 * config according to the server chosen in the "system" preferences: the guest plan page, the
 * logged-in plan page when a stored email exists, or the auid login page when the fragment
 * argument asks for it. It then adds device and feature query parameters and loads the page. An
 * ESimManager obtained from Koin acts as presenter, reached by the page through a JavaScript
 * bridge. Activity results are routed by request code to Google sign-in, to a barcode scanner
 * whose result loads an ICCID page on the loaded origin, or to the file chooser client.
 */
package com.alsabex.selfcare.v2.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adjust.sdk.webbridge.AdjustBridge
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.EzKryptHasher
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoginRC
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.ui.activity.SettingsDialogClickListener
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.config.AppConfig
import device.DeviceIdentifier
import dialog.AlertDialogBuilder
import app.esim.ESimErrorListener
import app.esim.ESimManager
import logging.AppLogger
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import session.UserSession
import app.signin.SignInDelegate
import toast.ToastHelper
import app.user.CredentialsPreferences
import android.content.Context

@Instrumented
class WebSignUpFragment : Fragment(),
                          LoginWebViewClient.WebViewHost,
                          LoginStateListener,

                          ESimErrorListener, TraceFieldInterface {

    /**
     * Assigned in onViewCreated; onResume and the activity-result paths read it, so they rely on
     * the view having been created first.
     */
    lateinit var wvContent: WebView
    private lateinit var srlRefresh: SwipeRefreshLayout

    private lateinit var webviewClient: LoginWebViewClient
    private lateinit var circlesChromeClient: FileChooserChromeClient
    /**
     * Stays empty until onViewCreated finishes; the barcode download URL is built on top of it.
     */
    private var baseUrl: String = ""
    /**
     * Set to true by reset() when the scanner starts and cleared when its result arrives; isReady
     * reports it.
     */
    private var barcodeScanPending: Boolean = false
    /**
     * Holds a chooser intent while its permissions are being requested, so it can be launched once
     * the answer comes back.
     */
    var pendingFileIntent: Intent? = null

    // Tracing is entered without a parent trace.
    override fun _nr_setTrace(trace: Trace?) {
    }

    public override fun onCreateView (inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        // Inflation is bracketed by enter and exit calls, so the exit must run before the view is
        // returned.
        TraceMachine.enterMethod(null, "WebSignUpFragment#onCreateView", null)
        val fragmentView =  inflater.inflate(R.layout.fragment_web_sign_up, container, false)
        TraceMachine.exitMethod()
        return fragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        AdjustBridge.unregister()
        // Clearing the presenter turns every later presenter?. call, such as onStop or onError,
        // into a no-op.
        presenter = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // This request code is shared by the chooser launch, the permission request in
        // onViewCreated and the activity-result branch, so all three must match.
        if (requestCode == 48879) {
            // The chooser client always sees the permission answer first, whether it was granted
            // or not.
            circlesChromeClient.handlePermissionResult(arrayOf(*permissions), grantResults)
            // Only the first grant result is checked. An empty array, as from a cancelled request,
            // counts as a denial and leads to the settings dialog.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                pendingFileIntent?.let{ fi ->
                    startActivityForResult(fi, 48879)
                }
                // Cleared after launching, so a later grant does not reopen the same chooser.
                pendingFileIntent = null
            } else {
                val context = requireContext()
                AppLogger.w("User did not grant the following permissions: %s", permissions.joinToString(", "))
                val dialogBuilder = AlertDialogBuilder(context, R.style.CommonActionDialogTheme)
                dialogBuilder.setMessage(R.string.read_phone_state_disabled)
                dialogBuilder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(context, 2, this))
                dialogBuilder.show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        AdjustBridge.registerAndGetInstance(requireActivity().application, wvContent)
    }

    override fun onStart() {
        super.onStart()
        // Receivers are registered in onStart and unregistered in onStop, so they are only active
        // while the fragment is visible.
        presenter?.registerReceivers()
    }

    override fun onStop() {
        super.onStop()
        presenter?.unregisterReceivers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter receives the activity and a callback wrapping this fragment, which lets
        // eSim results come back here.
        presenter = getKoin().get<ESimManager> {
            parametersOf(requireActivity(), ESimCallbackListener(this))
        }

        wvContent = view.findViewById(R.id.wvContent)

        srlRefresh = view.findViewById<SwipeRefreshLayout>(R.id.srlRefresh).apply {
            setOnRefreshListener(WebSignUpRefreshListener(this@WebSignUpFragment))
        }
        // The client receives this fragment both as its host and as its login-state listener.
        webviewClient = LoginWebViewClient(this, this)
        // If the permissions are already held, the chooser opens at once; otherwise the intent is
        // parked and a permission request is made under the same code.
        circlesChromeClient = FileChooserChromeClient(requireContext(), true, { intent, permissions ->
            if (ToastHelper.hasPermissions(requireContext(), *permissions)) {
                startActivityForResult(intent, 48879)
            } else {
                pendingFileIntent = intent
                requestPermissions(permissions, 48879)
            }}, false)

        wvContent.apply {
            setOnKeyListener(WebSignUpKeyListener())
            settings.apply {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            // The eSim flag is read once, here, and handed to the bridge as a value under the name
            // taken from the string resource.
            addJavascriptInterface(
                ESimWebBridge(
                    presenter?.isEsimEnabled(),
                    this@WebSignUpFragment
                ),
                context.getString(R.string.povo_android_web_bridge)
            )

            webViewClient = this@WebSignUpFragment.webviewClient
            webChromeClient = circlesChromeClient
        }

        val context = requireActivity().getApplicationContext()
        val context1 = context.getApplicationContext()

        val str = DeviceIdentifier.getDeviceUuid(context).toByteArray(charset("UTF-8" ))

        val str1 = EzKryptHasher.hash(str, DigestAlgorithm.SHA256)

        val sharedPreferences = context1.getSharedPreferences("system", Context.MODE_PRIVATE)
        // The stored int is matched against ServerType ordinals. Any value that matches none of
        // the four, such as a stale number, falls through to the production URL.
        val int = sharedPreferences.getInt("selected_server", 0)
        val staging = ServerOptionView.ServerType.STAGING

        val stringValue = when(int){
            staging.ordinal -> {
                loginRC.webPlanSelect.planSelectUrlGuest.staging
            }
            ServerOptionView.ServerType.PRODUCTION.ordinal -> {
                loginRC.webPlanSelect.planSelectUrlGuest.production
            }
            ServerOptionView.ServerType.PREPROD.ordinal -> {
                loginRC.webPlanSelect.planSelectUrlGuest.preProd
            }
            ServerOptionView.ServerType.PT.ordinal -> {
                loginRC.webPlanSelect.planSelectUrlGuest.performanceTest
            }
            else -> loginRC.webPlanSelect.planSelectUrlGuest.production
        }
        var uriBuilder =  Uri.parse(stringValue).buildUpon()

        // A non-empty stored email replaces the guest URL with the logged-in URL and is sent as
        // the auth_token parameter.
        if (!userSession.email.isNullOrEmpty()) {

            val context = requireActivity().getApplicationContext()
            val context1 = context.getApplicationContext()

            val str = DeviceIdentifier.getDeviceUuid(context).toByteArray(charset("UTF-8" ))

            val str1 = EzKryptHasher.hash(str, DigestAlgorithm.SHA256)

            val sharedPreferences = context1.getSharedPreferences("system", Context.MODE_PRIVATE)
            val int = sharedPreferences.getInt("selected_server", 0)
            val staging = ServerOptionView.ServerType.STAGING
            val stringValue = when(int){

                staging.ordinal -> {
                    loginRC.webPlanSelect.planSelectLoggedUrl.staging
                }
                ServerOptionView.ServerType.PRODUCTION.ordinal -> {
                    loginRC.webPlanSelect.planSelectLoggedUrl.production
                }
                ServerOptionView.ServerType.PREPROD.ordinal -> {
                    loginRC.webPlanSelect.planSelectLoggedUrl.preProd
                }
                ServerOptionView.ServerType.PT.ordinal -> {
                    loginRC.webPlanSelect.planSelectLoggedUrl.performanceTest
                }
                else -> loginRC.webPlanSelect.planSelectLoggedUrl.production
            }

            uriBuilder =  Uri.parse(stringValue).buildUpon()
            uriBuilder.appendQueryParameter("auth_token", userSession.email)
        }

        // The auid_login argument is checked last and builds a fresh builder. For a logged-in user
        // this replaces the logged-in URL and drops the auth_token parameter added above.
        if (arguments?.getBoolean("auid_login", false) == true) {

            val context = requireActivity().getApplicationContext()
            val context1 = context.getApplicationContext()

            val str = DeviceIdentifier.getDeviceUuid(context).toByteArray(charset("UTF-8" ))

            val str1 = EzKryptHasher.hash(str, DigestAlgorithm.SHA256)

            val sharedPreferences = context1.getSharedPreferences("system", Context.MODE_PRIVATE)
            val int = sharedPreferences.getInt("selected_server", 0)
            val staging = ServerOptionView.ServerType.STAGING

            val stringValue = when(int){

                staging.ordinal -> {
                    loginRC.snsLoginEnabled.auidUrl.staging
                }
                ServerOptionView.ServerType.PRODUCTION.ordinal -> {
                    loginRC.snsLoginEnabled.auidUrl.production
                }
                ServerOptionView.ServerType.PREPROD.ordinal -> {
                    loginRC.snsLoginEnabled.auidUrl.preProd
                }
                ServerOptionView.ServerType.PT.ordinal -> {
                    loginRC.snsLoginEnabled.auidUrl.performanceTest
                }
                else -> loginRC.snsLoginEnabled.auidUrl.production
            }

            uriBuilder = Uri.parse(stringValue).buildUpon()
        }
        // These parameters go onto whichever base URL was chosen last.
        uriBuilder.appendQueryParameter("device_id", DeviceIdentifier.getDeviceUuid(this.context))
        uriBuilder.appendQueryParameter("webview", "1")
        // Each feature entry becomes one query parameter; if the presenter or its features are
        // null, nothing is added.
        presenter?.getFeatures()?.let {
            for ((k, v) in it) {
                uriBuilder.appendQueryParameter(k, v)
            }
        }

        val uri = uriBuilder.build()
        // The expected authority is set before loading, so the client already has it when the
        // first page requests arrive.
        webviewClient.expectedAuthority = uri.authority

        // Adjust
        AdjustBridge.registerAndGetInstance(requireActivity().application, wvContent)

        // The page is loaded only after the Adjust bridge is registered on the same WebView.
        wvContent.loadUrl(uri.toString())

        // Keeps only the scheme and authority joined by "://"; the path and query of the start URL
        // are dropped.
        baseUrl = "${uri.scheme}://${uri.authority}"
    }

    /**
     * The activation code is passed to the presenter to download the eSim; this does nothing once
     * the presenter has been cleared.
     */
    override fun onError(activationCode: String) {
        presenter?.downloadEsim(activationCode)
    }

    override fun isReady(): Boolean {
        return barcodeScanPending
    }

    /**
     * Opens URLs in a separate WebViewActivity through the "x-url" extra, leaving this WebView on
     * its current page.
     */
    override fun loadUrl(url: String) {
        startActivity(
            Intent(requireContext(), WebViewActivity::class.java)
                    .putExtra("x-url", url))
    }

    override val tokenStore: UserSession
        get() = userSession

    override fun onGoogleSignIn() {
        // The sign-in result comes back through onActivityResult under the delegate's own request
        // code.
        startActivityForResult(snsGoogleSingIn.getSignInIntent(), snsGoogleSingIn.getRequestCode())
    }

    private val userSession: CredentialsPreferences by inject()

    /**
     * Created lazily on first use, which is the URL selection in onViewCreated.
     */
    val loginRC: LoginRC by lazy { FirebaseHelper.create(LoginRC::class.java) }
    private var presenter: ESimManager? = null

    private val snsGoogleSingIn: SignInDelegate by inject {
        // The delegate is built with a callback wrapping this fragment, so sign-in outcomes reach
        // it.
        parametersOf(WebSignUpGoogleCallback(this))
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity share this login flow
     * state.
     */
    private val loginFlowViewModel: LoginFlowViewModel by sharedViewModel()
    override val viewModel: LoginFlowViewModel
        get () = loginFlowViewModel

    /**
     * Chooses the failure or success title and message from the flag. The dialog is shown only
     * while attached to an activity and is otherwise dropped.
     */
    fun showESimDialog(isFailure: Boolean) {
        val dialogFragment =
            DashboardDialogFragment.Builder.create {
                title = getString(if(isFailure) R.string.esim_title_failure else R.string.esim_title_success)
                message = getString(if(isFailure) R.string.esim_message_failure else R.string.esim_message_success)
                positiveButtonText = getString(R.string.esim_action)
            }

        activity?.let {
            dialogFragment.show(it.supportFragmentManager, "DashboardDialogFragment")
        }
    }

    override fun reset() {
        // The flag is set before the scanner starts, so isReady already reports true while the
        // scan is in progress.
        barcodeScanPending = true
        startActivityForResult(Intent(context, BarCodeCaptureActivity::class.java), 10190)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Google request code is compared first, so if it ever equalled 10190 or 48879 that
        // branch would take the result.
        when (requestCode) {
            snsGoogleSingIn.getRequestCode() -> {
                snsGoogleSingIn.handleSignInResult(data)
            }
            10190 -> {
                barcodeScanPending = false
                if (resultCode == Activity.RESULT_OK) {
                    data?.getStringExtra("barcode_result")?.takeUnless {
                        TextUtils.isEmpty(it)
                    }?.let { barcode ->
                        val downloadUrl = baseUrl + "/" + AppConfig.iccidPath + "?iccid=" + barcode.replace("http://", "").replace("https://", "")
                        AppLogger.v("barcode url : $downloadUrl")
                        wvContent.loadUrl(downloadUrl)
                    }
                } else {
                    // A cancelled or failed scan sends the WebView back to its previous page.
                    wvContent.goBack()
                }
            }
            48879 -> {
                circlesChromeClient.handleActivityResult(requestCode, resultCode, data)
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        // The swipe-to-refresh spinner also serves as the page loading indicator.
        srlRefresh.isRefreshing = loading
    }

    /** The page's own navigations count only while the screen is in front. */
    override fun isPageInteractive(): Boolean = isResumed
}
