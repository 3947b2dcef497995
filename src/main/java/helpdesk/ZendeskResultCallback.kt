/*
 * Adapts the support SDK's search callback to two plain callbacks: found articles reach onSuccess
 * as ZDSearchArticle values, and any ServiceError just runs onError without passing the error on.
 */
package helpdesk

import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import java.util.function.Consumer
import service.ServiceCallback
import service.ServiceError
import zendesk.support.SearchArticle

/** Hands the help search's results on as ZDSearchArticle; a failed search runs onError. */
class ZendeskResultCallback(
    private val onSuccess: Consumer<List<ZDSearchArticle>>,
    private val onError: Runnable,
) : ServiceCallback<List<SearchArticle>>() {
    override fun onSuccess(result: List<SearchArticle>?) {
        // A null result counts as empty, a hit without an article is skipped, and a missing
        // article id becomes 0L.
        onSuccess.accept(result.orEmpty().mapNotNull { found ->
            found.article?.let { ZDSearchArticle(it.id ?: 0L, it.title) }
        })
    }

    override fun onError(error: ServiceError) {
        onError.run()
    }
}
