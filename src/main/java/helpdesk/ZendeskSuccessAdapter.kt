package helpdesk

import com.alsabex.selfcare.zendesk.model.ZDArticle
import java.util.function.Consumer
import zendesk.support.Article

/** Hands the help centre's articles, as the app's ZDArticle, one by one to [consumer]. */
class ZendeskSuccessAdapter(private val consumer: Consumer<ZDArticle>) {
    fun onSuccess(articles: List<Article>) {
        for (article in articles) {
            consumer.accept(ZDArticle(article.id ?: 0L, article.title, article.sectionId ?: 0L, article.body, article.htmlUrl))
        }
    }
}
