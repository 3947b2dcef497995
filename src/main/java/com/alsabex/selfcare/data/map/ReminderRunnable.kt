/*
 * Records a reminder action on the event article fragment when the completion action runs, and
 * does nothing else.
 */
package com.alsabex.selfcare.data.map

import actions.CompletionAction
import com.alsabex.api.model.newsfeed.ArticleActionType

class ReminderRunnable(val fragment: NCLEventArticleFragment) : CompletionAction {
    override fun run() {
        fragment.trackArticleAction(ArticleActionType.reminder)
    }
}
