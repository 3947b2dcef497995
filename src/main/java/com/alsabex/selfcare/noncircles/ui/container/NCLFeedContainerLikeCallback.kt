/*
 * Reacts to a like toggle on a feed event. It sends a like or unlike action for the item's id and
 * hands the result of d() to the container's compositeDisposable via b(). The container's listener
 * is always told about the change.
 */
package com.alsabex.selfcare.noncircles.ui.container

import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.newsfeed.ArticleActionType

internal class NCLFeedContainerLikeCallback(val feedContainer: NCLFeedContainer) : (DataScreenEventModel, Boolean) -> Unit {
    override fun invoke(item: DataScreenEventModel, value: Boolean) {
        val id = item.id
        val actionType = if (value) ArticleActionType.like else ArticleActionType.unlike
        // With a null id, or with no repository, no request is made and nothing is handed to b().
        val sendArticleAction = if (id != null) feedContainer.discoverRepository?.sendArticleAction(id, actionType)?.d() else null
        if (sendArticleAction != null) {
            feedContainer.compositeDisposable?.b(sendArticleAction)
        }
        // The listener is notified even when no request was sent.
        feedContainer.eventActionListener?.onLikeChanged(item, value)
    }
}
