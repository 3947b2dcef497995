package support

import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

/** A help centre answer that carries a list of articles. */
class ArticleResponse(@SerializedName("articles") private val articles: List<ZDArticle>) {
    fun getArticles(): List<ZDArticle> = articles
}
