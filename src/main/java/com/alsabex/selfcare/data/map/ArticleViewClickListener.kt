/*
 * Handles a tap that opens an article. It requests a view action for the article, and once that
 * request ends in any way it runs ViewArticleRunnable with the deep link. The subscription is kept
 * in the fragment's disposables.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import com.alsabex.api.model.newsfeed.ArticleActionType
import io.reactivex.internal.operators.completable.CompletableDoFinally
import tracking.ClickTracker
import app.util.AppUtils

class ArticleViewClickListener(val fragment: NCLEventArticleFragment, val deepLink: String, text: String?) : View.OnClickListener {


    override fun onClick(p0: View?) {
        ClickTracker.trackClick(p0)
        val fragment = fragment
        val disposable =
            CompletableDoFinally(fragment.requestArticleAction(fragment.articleId, ArticleActionType.view),
                ViewArticleRunnable(fragment, deepLink)).subscribe()
        AppUtils.addIfNotNull(fragment.disposables, disposable)
    }
}
