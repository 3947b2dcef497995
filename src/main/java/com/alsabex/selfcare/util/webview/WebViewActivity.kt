package com.alsabex.selfcare.util.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.api.model.common.Action

/** Shows a web page full screen: a WebViewFragment given this activity's intent extras. */
class WebViewActivity : AppCompatActivity() {

    companion object {
        /** The intent that opens the web view an action names, or null when it names none. */
        @JvmStatic
        fun createIntent(context: Context, action: Action?): Intent? {
            val webView = action?.data?.web_view ?: return null
            return Intent(context, WebViewActivity::class.java)
                .putExtra("x-url", webView.url ?: webView.link)
                .putExtra("exit_url", webView.exitUrl)
                .putExtra("x-use-xauth", webView.needsXauth == true)
        }

        @JvmStatic fun create(context: Context, action: Action?) = createIntent(context, action)
        @JvmStatic fun newIntent(context: Context, action: Action?) = createIntent(context, action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, WebViewFragment.create(intent))
                .commit()
        }
    }
}
