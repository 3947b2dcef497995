/*
 * Builds WebViewActivity through its lifecycle from different intents and inspects the shadow of
 * its wvContent WebView. One test starts from an Action through createIntent and then from raw
 * extras. The other hands the page's WebViewClient two HTTP auth requests and records what the
 * handler is told.
 */
package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import com.alsabex.api.model.common.Action
import com.google.gson.Gson
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An action's web_view opens WebViewActivity, whose web view loads the page it names. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the page's load call has
     * been made by the time the view is returned.
     */
    private fun open(intent: Intent): WebView {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        return activity.findViewById(R.id.wvContent)
    }

    @Test
    fun actionOpensItsPageAndOnlyAskedPagesCarryTheSession() {
        val context = RuntimeEnvironment.getApplication()
        val action = Gson().fromJson(
            """{"type": "web_view", "data": {"web_view": {"url": "http://localhost/help/faq", "needs_xauth": false}}}""",
            Action::class.java)
        // createIntent returns a nullable Intent; the !! fails the test here if this web_view
        // action is not turned into one.
        val page = open(WebViewActivity.createIntent(context, action)!!)
        assertEquals("http://localhost/help/faq", shadowOf(page).lastLoadedUrl)
        // With needs_xauth false no headers map is recorded at all, so the value is null rather
        // than empty.
        assertNull(shadowOf(page).lastAdditionalHttpHeaders)

        // The extras are spelled as the activity reads them, including "enablePullToReferesh".
        val signed = open(Intent(context, WebViewActivity::class.java)
            .putExtra("x-url", "http://localhost/account/plan")
            .putExtra("x-use-xauth", true)
            .putExtra("enablePullToReferesh", false))
        assertEquals("http://localhost/account/plan", shadowOf(signed).lastLoadedUrl)
        assertEquals(setOf("X-AUTH"), shadowOf(signed).lastAdditionalHttpHeaders.keys)
        // Pull-to-refresh turned off by the extra leaves the srlRefresh layout disabled.
        assertFalse((signed.rootView.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)).isEnabled)
    }

    @Test
    fun basicAuthAnswersOnlyThePagesOwnHost() {
        val page = open(Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("x-url", "http://localhost/account/number")
            .putExtra("x-basic-auth", BasicAuthParam("shop", "secret")))
        val answers = mutableListOf<String>()
        // Each answer is appended in order, so one list shows both outcomes.
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answers += "$username:$password" }
            override fun cancel() { answers += "cancel" }
        }
        // The host matches the x-url host "localhost", so the handler gets the BasicAuthParam
        // credentials "shop:secret".
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, handler, "localhost", "shop")
        // Any other host is refused with cancel, and the credentials are not handed out.
        shadowOf(page).webViewClient.onReceivedHttpAuthRequest(page, handler, "elsewhere.example", "shop")
        assertEquals(listOf("shop:secret", "cancel"), answers)
    }
}
