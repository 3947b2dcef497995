/*
 * Tracks a view action on the event article fragment, then opens WebViewActivity with the URL
 * under the x-url extra. A null URL leaves only the tracking call.
 */
package com.alsabex.selfcare.data.map

import actions.CompletionAction
import android.content.Intent
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.util.webview.WebViewActivity

class ViewArticleRunnable(val fragment: NCLEventArticleFragment, val url: String?) : CompletionAction {
    override fun run() {
        fragment.apply {
            trackArticleAction(ArticleActionType.view)
            if(url != null) {
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    putExtra("x-url", url)
                }
                startActivity(intent)
            }
        }
    }

}
