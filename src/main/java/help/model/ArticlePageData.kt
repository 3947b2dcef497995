/*
 * Pairs an id and name with a ZDArticle. Its toString labels the object ArticlePageDataHolder.
 */
package help.model

import com.alsabex.selfcare.zendesk.model.ZDArticle

data class ArticlePageData(
    val id: Long,
    val name: String,
    val article: ZDArticle
) {
    override fun toString(): String {
        return "ArticlePageDataHolder(id=$id, name=$name, ZDArticle=$article)"
    }
}
