/*
 * Success callback for the article-list request. setValue works here because results are delivered
 * on the main thread.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.zendesk.model.ZDArticle

internal class ArticlesListSuccessAction(
    private val model: ChatHelpViewModel
) : (List<ZDArticle>) -> Unit {
    override fun invoke(value: List<ZDArticle>) {
        this.model.articles.setValue(value)
    }
}
