/*
 * Wraps fragment.trackArticleAction for one action type as an RxJava Action callback.
 */
package com.alsabex.selfcare.data.map

import com.alsabex.api.model.newsfeed.ArticleActionType
import io.reactivex.functions.Action

class ArticleActionRunnable(val fragment: NCLEventArticleFragment, val actionType: ArticleActionType) :
    Action {
    override fun run() {
        fragment.trackArticleAction(actionType)
    }

}
