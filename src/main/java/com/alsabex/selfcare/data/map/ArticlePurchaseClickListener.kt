/*
 * Handles a tap on an article's purchase button. It requests a purchase action for the article,
 * runs PurchaseRunnable once that request completes, and reports the purchase to instrumentation.
 * The observer is added to the fragment's disposables so it is released with the fragment.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.api.model.newsfeed.NewsFeedArticlePurchaseModel
import com.alsabex.selfcare.dashboard.telco.viewmodel.FragmentEventConsumer
import io.reactivex.internal.observers.CallbackCompletableObserver
import tracking.ClickTracker
import app.util.AppUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

class ArticlePurchaseClickListener( val article: NewsFeedArticleModel,  val fragment: NCLEventArticleFragment,  val purchaseModel: NewsFeedArticlePurchaseModel?) : View.OnClickListener {

    override fun onClick(p0: View?) {
        ClickTracker.trackClick(p0)
        val newsFeedModel = article
        val fragment = fragment
        // This is null when purchaseModel is null, and PurchaseRunnable then receives a null link.
        val indexOfPurchaseAction = purchaseModel?.link

        // Errors from the purchase request are swallowed. PurchaseRunnable runs only on
        // completion, with the article's id and the purchase link.
        val completable = fragment.requestArticleAction(fragment.articleId, ArticleActionType.purchase)
        val onComplete = PurchaseRunnable(fragment, fragment.articleId, indexOfPurchaseAction)
        val observer = CallbackCompletableObserver(FragmentEventConsumer(1, { _: Any? -> }), onComplete)
        completable.subscribe(observer)
        AppUtils.addIfNotNull(fragment.disposables, observer)
        val articleId = fragment.articleId
        // Instrumentation is skipped when the fragment has no article id, but the purchase request
        // above is still sent with that null id.
        if (articleId != null)
            fragment.instrumentation.trackArticleAction(DiscoverInstrumentation.ArticleAction.Purchase, articleId, newsFeedModel.articleTitle, null, null)
    }
}
