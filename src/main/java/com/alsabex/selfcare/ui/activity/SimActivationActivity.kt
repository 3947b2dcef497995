/*
 * Hosts a web-based SIM activation flow in a WebView and links it to native screens. onCreate
 * reads the title and start URL from the launching intent, adds the device language as a locale
 * parameter, takes baseUrl from the URL's scheme and authority, and then sets up the clients
 * before loading. When an intercepted request contains the trigger word and baseUrl, the barcode
 * scanner opens under request code 10190. onActivityResult turns the scanned value into an iccid
 * URL under baseUrl and loads it. barcodeOpen, read and set under the activity's monitor, stops a
 * second scanner from opening, and a navigation to the dashboard path hands off to login
 * registration.
 */
package com.alsabex.selfcare.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.adjust.sdk.webbridge.AdjustBridge
import com.alsabex.selfcare.util.SslErrorDialogs
import com.alsabex.selfcare.util.webview.FileChooserChromeClient
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import app.config.AppConfig
import app.user.CredentialsPreferences
import logging.AppLogger

import java.net.URL
import java.util.Locale

import kotlin.LazyThreadSafetyMode

@Instrumented
@OptIn(KoinInternalApi::class)
open class SimActivationActivity : AppCompatActivity(), TraceFieldInterface {

    var _nr_trace: Trace? = null

    /** Keeps the trace New Relic's instrumentation hands in. */
    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    lateinit var webView: WebView

    lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Set when the interceptor launches the scanner and cleared when its result comes back. It is
     * only touched inside synchronized(this) because WebView calls shouldInterceptRequest on a
     * background thread.
     */
    var barcodeOpen = false
    /**
     * Taken from the optional "x-title" extra; when it is null, onPageFinished shows the loaded
     * page's own title instead.
     */
    var pageTitle: String? = null
    lateinit var toolbarHolder: ToolbarHolder

    lateinit var chromeClient: FileChooserChromeClient

    private val cacheStore: CredentialsPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(CredentialsPreferences::class, null, null)
    }

    /**
     * Read from the "x-url" extra, or empty when that extra is missing; onCreate adds a locale
     * query parameter when the value passes URLUtil.isValidUrl.
     */
    var originUrl = ""
    private var baseUrl = ""

    /**
     * Matched case-insensitively as a substring of intercepted request URLs.
     */
    private val barcodeTrigger = "loadBarcode"
    /**
     * Matched case-insensitively in http(s) navigations; a match ends the web flow and opens the
     * native login screen.
     */
    private val dashboardPath = "/dashboard"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            10190 -> {
                synchronized(this) { barcodeOpen = false }
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val barcode = data.getStringExtra("barcode_result")
                        barcode?.let { barcodeResult ->
                            AppLogger.log("barcodeResult: $barcodeResult")
                            if (!TextUtils.isEmpty(barcodeResult)) {
                                val iccid = barcodeResult.replace("http://", "").replace("https://", "")
                                val barcodeUrl = "$baseUrl/${AppConfig.settingD}/sim?iccid=$iccid"
                                AppLogger.log("barcode url : $barcodeUrl")
                                webView.loadUrl(barcodeUrl)
                            }
                        }
                    }
                } else onBackPressed()
            }
        }
        chromeClient.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back walks through the WebView history first and leaves the activity only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    public override fun onCreate(bundle: Bundle?) {
        TraceMachine.startTracing("SimActivationActivity")
        try {
            // A NoSuchFieldError from the tracer is caught and ignored, so creation goes on
            // without tracing.
            TraceMachine.enterMethod(null, "SimActivationActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }

        super.onCreate(bundle)
        setContentView(R.layout.fragment_web_view)

        webView = findViewById(R.id.wvContent)
        refreshLayout = findViewById(R.id.srlRefresh)

        pageTitle = intent.getStringExtra("x-title")
        originUrl = intent.getStringExtra("x-url") ?: ""
        try {
            if (URLUtil.isValidUrl(originUrl)) {
                val defaultLocale = Locale.getDefault()
                val lang = defaultLocale.language
                // appendQueryParameter keeps any existing query, so "...?a=1" becomes
                // "...?a=1&locale=en" on an English device.
                originUrl =
                    Uri.parse(originUrl).buildUpon().appendQueryParameter("locale", lang).build().toString()
            }

            // If originUrl cannot be parsed here, the catch leaves baseUrl empty.
            val mURLObject = URL(originUrl)
            baseUrl = mURLObject.protocol + "://" + mURLObject.authority
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Has to run after setContentView, because it looks up the toolbar views in this layout
        // and installs the toolbar as the support action bar used on the next line.
        toolbarHolder = ToolbarHolder(this)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Kept in a field because onActivityResult passes results on to it.
        chromeClient = FileChooserChromeClient(
            this,
            false,
            { _, _ ->
            },
            false
        )

        webView.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true

            javaScriptEnabled = true

            domStorageEnabled = true

            allowFileAccess = true

            databaseEnabled = true

            cacheMode = WebSettings.LOAD_DEFAULT
        }

        webView.setWebChromeClient(chromeClient)

        webView.setWebViewClient(object : WebViewClient() {

            // Shows the spinner for each load; onPageFinished and onReceivedSslError hide it
            // again.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                refreshLayout.setRefreshing(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                toolbarHolder.titleView?.let {
                    it.text = this@SimActivationActivity.pageTitle ?: view?.title
                }
                refreshLayout.setRefreshing(false)
            }

            // Opens the barcode scanner once when the page on our own host asks for it
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                url?.let {
                    try {
                        AppLogger.log("intercept url $it")
                        if (it.contains(barcodeTrigger, true) && it.contains(baseUrl)) {
                            synchronized(this@SimActivationActivity) {
                                // The check and the set happen in one synchronized block, so two
                                // requests racing on worker threads launch at most one scanner;
                                // return@let skips the launch but the request still goes ahead.
                                if (barcodeOpen) return@let
                                barcodeOpen = true
                            }
                            val intent = Intent(
                                this@SimActivationActivity,
                                BarCodeCaptureActivity::class.java
                            )
                            startActivityForResult(intent, 10190)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The request is never replaced; the default implementation returns null, so the
                // WebView loads it as usual.
                return super.shouldInterceptRequest(view, url)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling stops the page from loading, then a dialog describes the error and
                // the spinner is cleared.
                handler?.cancel()
                SslErrorDialogs.handleSslError(webView.context, error)
                refreshLayout.setRefreshing(false)
            }

            // Web links stay in the view; any other scheme is handed to another app
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                AppLogger.log("override url $url")
                url?.let {
                    if (it.startsWith("http")) {
                        // The msisdn query value, which may be null, is stored under
                        // login_cached_number before login opens and this activity finishes; false
                        // is still returned, so the WebView also starts loading the dashboard.
                        if (it.contains(dashboardPath, true)) {
                            val mUri = Uri.parse(it)
                            val msisdn = mUri.getQueryParameter("msisdn")
                            cacheStore.commitString("login_cached_number", msisdn, false)
                            startActivity(Intent(this@SimActivationActivity, LoginRegistrationActivity::class.java))
                            finish()
                        }
                        return false
                    }

                    // From here on the URL is a non-http scheme, which this WebView does not load.
                    view?.stopLoading()

                    try {
                        val intent = Intent.parseUri(it, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the component and selector and adding BROWSABLE means only
                        // activities that accept browsable links can be chosen, rather than a
                        // target named inside the URI.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (ignored: Exception) {
                        // Any failure, including no app that can handle the intent, ends in this
                        // toast.
                        Toast.makeText(this@SimActivationActivity, R.string.referal_code_platform_not_installed, Toast.LENGTH_LONG).show()
                    }
                }
                // true is also returned for a null URL, so the WebView loads nothing.
                return true
            }
        })

        // When originUrl is not valid, nothing is loaded and the view stays blank.
        if (URLUtil.isValidUrl(originUrl)) webView.loadUrl(originUrl)

        // Paired with the unregister call in onDestroy.
        AdjustBridge.registerAndGetInstance(application, webView)

        // Pull-to-refresh reloads the page that is showing now, not originUrl.
        refreshLayout.setOnRefreshListener {
            webView.reload()
        }

        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdjustBridge.unregister()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The close icon skips the WebView history walk that onBackPressed in this class
            // performs.
            super.onBackPressed()
            true
        }
        else -> false
    }

    override fun onStart() {
        super.onStart()
        // Reports this screen's visibility to the New Relic application state monitor.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        const val defaultCode = 0
    }

    /**
     * Looks up the toolbar, title and subtitle once. It installs the toolbar with a close icon and
     * hides the subtitle; each lookup can be null, so every use is a safe call.
     */
    class ToolbarHolder(activity: AppCompatActivity) {
        val titleView: TextView?

        init {
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            titleView = activity.findViewById(R.id.toolbar_title)
            val subtitleView = activity.findViewById<TextView>(R.id.toolbar_subtitle)
            activity.setSupportActionBar(toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_close_black_24dp)
            subtitleView?.setVisibility(View.GONE)
        }
    }

}
