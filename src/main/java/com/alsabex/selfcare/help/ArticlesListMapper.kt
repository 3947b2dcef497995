/*
 * Map step of the article-list request, which reduces the response to its list of articles.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.zendesk.model.ZDArticle
import support.ArticleResponse

internal class ArticlesListMapper : (ArticleResponse) -> List<ZDArticle> {
    override fun invoke(articleResponse: ArticleResponse): List<ZDArticle> {
        return articleResponse.getArticles()
    }
}
