/*
 * Runs a web-based flow to add or update a credit card. loadCardPage sends a Retrofit request
 * carrying basic auth, the device type, and the amount and id from the arguments. On success, the
 * fragment loads that request's URL in a WebView, adding an auth-token header and a device-id
 * header. The custom WebViewClient records the returnurl and statusurl query values. When
 * navigation hits the recorded return URL, it hands off to loadResultUrl, which starts an
 * ActionTask on a new thread. Request and page-load failures show an error view whose tap calls
 * loadCardPage again. Back navigation goes through usesCustomToolbar, which is deferred to
 * onResume when the fragment is not resumed.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import analytics.EventTracker
import config.ApiConfig
import app.config.AppConfig
import app.runnables.ActionTask
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.ClickActionListener3
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.ui.activity.BaseMainFragmentActivity
import com.kddi.kdla.jp.R
import device.DeviceIdentifier
import logging.AppLogger
import network.CreditCardApi
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.CompositeDisposable

import okhttp3.Credentials
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own Retrofit Callback, so onResponse and onFailure handle the request
 * enqueued in loadCardPage.
 */
class UpdateCreditCardFragment : BaseFragment(), Callback<ResponseBody> {

    /**
     * Taken from the host context in onAttach, and only if the host implements it.
     */
    interface CardUpdateCallback {
        fun onCardResult(url: String?, statusUrl: String?)
        fun onCardFailure(title: String?, message: String?)
    }

    /*LIFECYCLE VARIABLES*/
    private var mCallback: CardUpdateCallback? = null
    /**
     * Null until onCreateView, which is why every access except the return in onCreateView goes
     * through a safe call.
     */
    private var mViewHolder: WebViewHolder? = null
    private val mErrorHandler: CallbackHolder? = CallbackHolder()
    /**
     * Captured in onAttach before it is changed, and written back in onDetach.
     */
    private var mSavedSoftInputMode: Int = 0


    /*TRANSIENT VARIABLES*/
    private var mPendingTransactionUrl: String? = null
    private var mPendingReturnUrl: String? = null
    /**
     * Taken from the statusurl query parameter of a navigated URL.
     */
    private var mStatusUrl: String? = null
    /**
     * Set from a returnurl query parameter in shouldOverrideUrlLoading, or in onPageFinished while
     * it is still null. A later navigation to exactly this string is treated as reaching the
     * result.
     */
    private var mReturnUrl: String? = null
    /**
     * Host of the card page URL. HTTP auth challenges are answered with credentials only for this
     * host.
     */
    private var mAuthHost: String? = null
    /**
     * Once true, usesCustomToolbar skips web history and leaves the screen directly.
     */
    private var mRedirectedToReturnUrl: Boolean = false
    /**
     * Set by loadResultUrl. From then on, onPageFinished no longer reveals the WebView or captures
     * returnurl.
     */
    private var mResultLoaded: Boolean = false
    /**
     * Set by onReceivedError and cleared by onPageStarted. While true, loadCardPage reloads the
     * WebView instead of sending a new request.
     */
    private var mHasLoadError: Boolean = false
    /**
     * Set when finishOrPop runs while the fragment is not resumed. onResume then repeats the back
     * handling.
     */
    private var mActivityBackPressedPending = false

    // Utility
    private val mApiProvider: Lazy<CreditCardApi> = KoinJavaComponent.inject<CreditCardApi>(CreditCardApi::class.java)
    /**
     * Cleared in onStop and disposed for good in onDestroy.
     */
    private val mDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Given to the error view, so tapping it repeats loadCardPage.
     */
    private val mRetryAction: RetryListener = object : RetryListener {
        override fun onRetry() {
            loadCardPage()
        }
    }

    /** The card update's outcome, as the result observer and the card runnables read it. */
    val callback: CardUpdateCallback? get() = mCallback
    /**
     * Exposes the composite so code outside the fragment can register subscriptions that onStop
     * and onDestroy then release.
     */
    val disposables: CompositeDisposable get() = mDisposables
    var redirectedToReturnUrl: Boolean
        get() = mRedirectedToReturnUrl
        set(value) { mRedirectedToReturnUrl = value }
    var errorMessage = ""
    var errorTitle = ""
    /** Whether the return URL's host is swapped for its backend counterpart (read by ActionTask); nothing sets it. */
    var keepAlive = false
    /** Set once the card has been saved (ActionRunnable's last kind); nothing reads it. */
    var isSavedCard = false
    val customerRepository : Lazy<AccountRepository> = KoinJavaComponent.inject<AccountRepository>(AccountRepository::class.java)
    companion object Loader
    {
        @JvmStatic
        fun loadDelayed(fragment: UpdateCreditCardFragment, title: String, message : String){
            val loadAction = CardFailureRunnable(0, fragment, title, message)
            fragment.mainHandler.postDelayed(loadAction, 800)
        }
    }



    /**
     * Return the toolbar title, updating depending on whether we have an existing card or not.
     *
     * @return the updated toolbar title
     */
    override fun getToolbarTitle(): String? {
        var toolBarTitle: String? = null

        // Preferences are read on every call, so the title follows the current card state.
        if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).hasCreditCard()) {
            toolBarTitle = getString(R.string.screen_update_credit_card)
        } else {
            toolBarTitle = getString(R.string.add_card_now)
        }

       return toolBarTitle
    }


    override fun getInitialMessage(): String =  "Update Credit Card"




    /**
     * Serves as the back handler. It returns true when back was consumed inside the WebView, and
     * false after finishOrPop. Example: if the history holds a page titled "Transaction status"
     * and mReturnUrl is known, the result URL is loaded instead of going back. With history but no
     * such page, it calls goBack. With no history, no WebView, or after reaching the return URL,
     * it leaves the screen.
     */
    override fun usesCustomToolbar() : Boolean {
        val result = mRedirectedToReturnUrl

        if (!result) {
            mViewHolder?.webView?.let {
                if (it.canGoBack()) {
                    var needsToLoadUrl = false

                    // Scans the whole back/forward list, including entries ahead of the current
                    // one.
                    it.copyBackForwardList()?.let { list ->
                        for (i in 0 until list.size) {
                            val historyItem = list.getItemAtIndex(i)
                            if (historyItem.title != null) {
                                // Case-sensitive substring match on the page title.
                                if (historyItem.title.contains("Transaction status")) {
                                    needsToLoadUrl = true
                                    break
                                }
                            }
                        }
                    }

                    if(needsToLoadUrl && !TextUtils.isEmpty(mReturnUrl))
                    {
                        mReturnUrl?.let(::loadResultUrl)

                        return true
                    }
                    else
                    {
                        it.goBack()
                        return true;
                    }
                }
            }
        }
        finishOrPop()

        return false
    }
     /**
      * Records whether the fragment is resumed before leaving. A call made while not resumed is
      * skipped in the non-banner branch and replayed from onResume.
      */
     fun finishOrPop() {
        mActivityBackPressedPending = !isResumed

        // When the arguments flag is_from_banner, the activity's own back handling is used, and
        // the pending flag does not stop it.
        if (arguments != null && requireArguments().getBoolean("is_from_banner"))
        {
            if (!isActivityDetached) {
                requireActivity().onBackPressed()
            }
        }
        else if (!isActivityDetached && !mActivityBackPressedPending) {
            val activity = activity

            if(!isActivityDetached) {
                if (activity is BaseMainFragmentActivity) {
                    val manager: FragmentManager = activity.supportFragmentManager
                    // Each call removes one entry from the top of the back stack, so two entries
                    // are removed.
                    manager.popBackStack()
                    manager.popBackStack()
                } else {
                    // Hosts that are not BaseMainFragmentActivity are finished outright.
                    activity?.finish()
                }
            }
         }
    }

    val isActivityDetached : Boolean
        get() {
            // Treated as detached when there is no activity or the activity is finishing. Callers
            // check this before calling requireActivity or getString.
            val detached = activity == null || requireActivity().isFinishing
            AppLogger.tag("r").debug("Activity detached status : isActivityDetached : $detached")
            return detached;
        }

    /** Methods to load webpages */
    fun loadResultUrl(returnUrl: String) {

        // Marks the result as loaded, shows the progress bar and dims the WebView to half opacity.
        // It then runs ActionTask with the return URL, the kind 1 and this fragment on a new
        // thread, off the main thread.
        AppLogger.tag("r").debug("loadResult started: returnUrl=$returnUrl")

        mResultLoaded = true

        mViewHolder?.progressBar?.animate()?.setDuration(200)?.alpha(1.0f)

        mViewHolder?.webView?.animate()?.alpha(0.5f)

        Thread(ActionTask(returnUrl, 1, this)).start()
    }



    /**
     * Shows progress and hides the error view. After a failed page load it reloads the WebView's
     * current page. Otherwise it sends a fresh API request.
     */
    fun loadCardPage()
    {
        (mViewHolder?.progressBar)?.animate()?.setDuration(300)?.alpha(1.0f)
        (mViewHolder?.errorHolder?.rootView)?.visibility = View.GONE

        if (mHasLoadError)
        {
            mViewHolder?.webView?.reload()
        }
        else
        {
            val args = arguments
            var amount = 0.0
            var callReference : String? = null
            if(args != null) {
                // amount defaults to 0.0 and the id to "" when their keys are missing. Without any
                // arguments, callReference stays null.
                amount = args.getDouble("amount_key", 0.0)
                callReference = args.getString("id_key", "")
            }

            // Credentials.basic turns the configured user and password into a Basic Authorization
            // value. The outcome arrives in onResponse or onFailure.
            mApiProvider.value
                .updateCreditCard(Credentials.basic(AppConfig.basicAuthUser, AppConfig.basicAuthPassword),
                                                    ApiConfig.getDeviceType().toString(),
                                                    amount,
                                                    callReference)
                                                    .enqueue(this)
        }
    }

 override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The WebView settings and client are set here, before loadCardPage, so the first page
        // already runs with them.
        mViewHolder?.webView?.let {
            val webSettings = it.settings
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.builtInZoomControls = true
            webSettings.setSupportZoom(true)
            webSettings.domStorageEnabled = true

            //gets webview to wrap around the screen real estate
            webSettings.databaseEnabled = true
            // Starts at 50 percent scale, and together with overview mode and a wide viewport lets
            // the page fit the screen.
            it.setInitialScale(50)
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true

            it.webViewClient = CreditCardWebViewClient()
        }

        loadCardPage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement CardUpdateCallback leaves mCallback null.
        if (context is CardUpdateCallback) {
            mCallback = context
        }
        if (isActivityDetached)
            return

        // The current mode is saved first so onDetach can restore it after ADJUST_RESIZE is
        // applied.
        mSavedSoftInputMode = requireActivity().window.attributes.softInputMode
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_update_credit_card, container, false)

        mViewHolder = WebViewHolder(rootView)

        // Replaces the mode set in onAttach with hidden-keyboard plus resize.
        adjustSoftInput()

        // hasCreditCard picks between the update and the add tracking event names.
        val issueRequested = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java).hasCreditCard()

        // Tracking
        EventTracker.trackEvent(if (issueRequested)
            "cardOnFileUpdateRequested"
        else
            "cardOnFileAddRequested",
                "Update Credit Card",
                if (issueRequested)
                    "Card on File Update Requested"
                else
                    "Card on File Add Requested",
        "", 0)


        return mViewHolder!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips dispose when nothing was added or it is already disposed.
        if (mDisposables.size() > 0 && !mDisposables.isDisposed) {
            mDisposables.dispose()
        }
    }

    override fun onDetach() {
        super.onDetach()

        if(!isActivityDetached)
            requireActivity().window.setSoftInputMode(mSavedSoftInputMode)
    }

    override fun onFailure(call: Call<ResponseBody>, failed: Throwable) {

        // Covers transport and conversion failures with the generic data error and a retry action.
        mErrorHandler?.onFailure(this)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // Non-2xx responses take the same error path as onFailure.
        if (!response.isSuccessful) {
            mErrorHandler?.onFailure(this)
            return
        }

        // The response body is not read. The page loaded is the card-update page that the request fetched.
        val url = response.raw().request.url.toString()

        if (!isActivityDetached)
        {
            val cookieManager = CookieManager.getInstance()

            // Lets pages in this WebView set third-party cookies.
            cookieManager.setAcceptThirdPartyCookies(mViewHolder?.webView, true)

            mViewHolder?.showWebView()
            mViewHolder?.webView?.clearCache(true)

            // Create the request headers
            val headers = HashMap<String, String>()

            // These headers go only with this initial loadUrl request.
            headers["X-AUTH"] = CredentialsPreferences.getInstance().getAuthToken()
            headers["X-Deviceid"] = DeviceIdentifier.getDeviceUuid(context)

            if (url != null)
            {
                // Later HTTP auth challenges are matched against this host.
                mAuthHost = Uri.parse(url).host
                mViewHolder?.webView?.loadUrl(url, headers)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        AppLogger.tag("r").debug("onResume called: mActivityBackPressedPending : "+mActivityBackPressedPending)

         // Completes a back action that finishOrPop deferred while the fragment was not resumed.
         if(mActivityBackPressedPending)
         {
            usesCustomToolbar()
         }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()

        // clear disposes the current subscriptions but keeps the composite usable after a restart,
        // unlike dispose in onDestroy.
        mDisposables.clear()
    }

    override fun adjustSoftInput() {
        if (activity != null && activity?.window != null) {
            activity?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }


    /*ERROR AND RETRY HANDLERS*/
    interface RetryListener {
        fun onRetry()
    }

    /**
     * Builds the generic data-error texts, but only while an activity is attached, since getString
     * needs one.
     */
    private inner class CallbackHolder() {

        fun onFailure(callbackFragment: UpdateCreditCardFragment) {
            if (!isActivityDetached)
            {
                val title = callbackFragment.getString(R.string.credit_card_data_error_title)
                val message = callbackFragment.getString(R.string.credit_card_data_error_message_unknown)

                mViewHolder?.showError(title, message, mRetryAction)
            }
        }

    }

    override fun getScreenTag(): String? = "r"

    internal inner class ErrorViewHolder constructor(val rootView: View){
        val imageView : ImageView = rootView.findViewById(R.id.error_image_view)
        val titleView : TextView = rootView.findViewById(R.id.error_title)
        val messageView : TextView = rootView.findViewById(R.id.error_message)
    }

    private inner class WebViewHolder constructor(rootView: View) {

        val rootView : View = rootView
        val webView : WebView = rootView.findViewById(R.id.web_view)
        val progressBar : ProgressBar = rootView.findViewById(R.id.loading_progress)
        val errorHolder : ErrorViewHolder = ErrorViewHolder(rootView.findViewById(R.id.error_layout))

        /**
         * Fades the progress bar out, then fades the error view in after 100 ms over 400 ms. Its
         * click listener is built from the retry action. An empty or null message hides the
         * message line.
         */
        fun showError(title: String, message: String?, errorAction: RetryListener?) {
            progressBar.animate().setDuration(300).alpha(0f)

            errorHolder.rootView.let {
                it.alpha = 0f
                it.animate().setStartDelay(100).setDuration(400).alpha(1f)
                it.visibility = View.VISIBLE
                it.setOnClickListener(ClickActionListener3(errorAction, 4, errorHolder))
            }
            errorHolder.titleView.text = title

            if (!TextUtils.isEmpty(message)) {
                errorHolder.messageView.visibility = View.VISIBLE
                errorHolder.messageView.text = message
            } else {
                errorHolder.messageView.visibility = View.GONE
            }
        }

        /**
         * Brings the WebView to full opacity and hides the error view.
         */
        fun showWebView() {
            webView.animate().setStartDelay(100).setDuration(300).alpha(1f)
            errorHolder.rootView.visibility = View.GONE
        }
    }

   private inner class CreditCardWebViewClient: WebViewClient() {

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
            // Credentials are supplied only when the challenging host matches mAuthHost, ignoring
            // case. The super call runs in both cases.
            if (host.equals(mAuthHost, ignoreCase = true)) {
                handler.proceed(AppConfig.basicAuthUser, AppConfig.basicAuthPassword)
            }
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }

        /**
         * Returns false so the WebView loads the URL itself, except for the return URL. For
         * example, a URL with returnurl=R and statusurl=S stores both values and loads normally. A
         * later navigation to exactly R sets the redirect flag, calls loadResultUrl(R) and returns
         * true, so R is not shown in the WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, urlAsString: String): Boolean {
            AppLogger.tag("r").debug("shouldOverrideUrlLoading: url=$urlAsString")
            val url: Uri = Uri.parse(urlAsString)
            val queries = url.queryParameterNames
            if(queries.contains("statusurl")) {
                mStatusUrl = url.getQueryParameter("statusurl")
                AppLogger.tag("r").debug("shouldOverrideUrlLoading: statusUrl=$mStatusUrl")
            }

            if(queries.contains("returnurl")) {
                mReturnUrl = url.getQueryParameter("returnurl")
                AppLogger.tag("r").debug("shouldOverrideUrlLoading: returnUrl=$mReturnUrl")
            }
            else
            {
                    // Exact string comparison, so any difference in the query or path counts as a
                    // different page.
                    if (mReturnUrl!= null && mReturnUrl == urlAsString) {
                        AppLogger.tag("r").debug("shouldOverrideUrlLoading: redirected to return url")
                        mRedirectedToReturnUrl = true
                        loadResultUrl(urlAsString)
                            return true
                    }
                    else {
                        AppLogger.tag("r").info("shouldOverrideUrlLoading: note a wirecard page is opened")
                    }
            }

            return  false
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            AppLogger.tag("r").debug("onReceivedError: error=$description")
            // Marks the failure so that onPageFinished keeps the WebView hidden and the next retry
            // reloads the page.
            mHasLoadError = true
            mErrorHandler
                    ?.let {

                        mViewHolder?.webView?.alpha = 0f

                        if (!isActivityDetached) {
                            val title = getString(R.string.credit_card_page_error_title)

                            // TODO : Find a better string for this
                            val message = ""

                            // The empty message hides the message line in showError.
                            mViewHolder?.showError(title, message, mRetryAction)
                        }
                    }

            // The request progress should be cancelled
            mViewHolder?.progressBar?.animate()?.setDuration(300)?.alpha(0f)

            super.onReceivedError(view, errorCode, description, failingUrl)
        }

       override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
           AppLogger.tag("r").debug("onPageStarted: url=$url")
           // Each new page load starts without an error, so an earlier failure does not hide a
           // later successful page.
           mHasLoadError = false
       }

       override fun onPageFinished(view: WebView, url: String) {
           // Only before the result flow starts and after an error-free load does the page get
           // revealed. This branch also catches a returnurl on pages that reached the WebView
           // without passing through shouldOverrideUrlLoading, such as the initial loadUrl.
           if (!mHasLoadError && !mResultLoaded)
            {
                mViewHolder?.showWebView()

                if (mReturnUrl == null)
                {
                    val finishedUrl = Uri.parse(url)
                    val queryParams = finishedUrl.queryParameterNames

                    if (queryParams.contains("returnurl"))
                    {
                        mReturnUrl = finishedUrl.getQueryParameter("returnurl")
                    }
                }
            }

            AppLogger.tag("r").debug("onPageFinished: url=$url")

            // The request progress should be 100% complete
            mViewHolder?.progressBar?.animate()?.setDuration(300)?.alpha(0f)

            super.onPageFinished(view, url)
        }
    }

}
