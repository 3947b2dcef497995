/*
 * Completes a purchase tap on an event article, with the purchase tracked first every time. It
 * then prefers opening an in-app screen through the hosting activity's FragmentFactory and falls
 * back to a web view on the given URL.
 */
package com.alsabex.selfcare.data.map

import actions.CompletionAction
import android.content.Intent
import android.os.Bundle
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.util.webview.WebViewActivity
import app.ui.FragmentFactory

class PurchaseRunnable(val fragment: NCLEventArticleFragment, val eventId: String?, val url: String?) : CompletionAction {
    override fun run() {
        fragment.apply {
            trackArticleAction(ArticleActionType.purchase)
            eventId?.let {
                // With an event id and a FragmentFactory host, a non-null createFragment
                // result ends here; otherwise the URL is tried.
                if (((activity as? FragmentFactory)?.run {
                        // The bundle carries both the passed event id and the article fragment's
                        // own articleId, under separate keys.
                        val bundle = Bundle().apply {
                            putString("event_id", eventId)
                            putString("circles_event_id", articleId)
                        }
                        createFragment(16001, false, bundle)
                    }) != null) return
            }
            // With no URL and no fragment shown, the tap ends with only the tracking call.
            if(url != null) {
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    putExtra("x-url", url)
                }
                startActivity(intent)
            }
        }
    }

}
