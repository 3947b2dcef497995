/*
 * Tree node for a help section list. Its articleList holds children of the same type, article may
 * be null, and expanded is the only field that can change after construction.
 */
package help.model

import com.alsabex.selfcare.zendesk.model.ZDArticle

data class SectionsListItem(
    val id: Long,
    val text: String,
    var expanded: Boolean,
    val article: ZDArticle?,
    val articleList: List<SectionsListItem>,
    val resId: Int
) {
    override fun toString(): String {
        return "SectionsListDataHolder(id=$id, text=$text, expanded=$expanded, ZDArticle=$article, articleList=$articleList, resId=$resId)"
    }
}
