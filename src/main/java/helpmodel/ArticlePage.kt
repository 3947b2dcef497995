package helpmodel

import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

/** One page of the help centre's article list, with its place among the pages. */
class ArticlePage(
    @SerializedName("articles") val articles: List<ZDArticle>,
    @SerializedName("page") val page: Long,
    @SerializedName("per_page") val perPage: Long,
    @SerializedName("page_count") val totalPages: Long
)
