// Stand-in for Zendesk's support SDK (zendesk.support, not served by any registry): the help-centre
// article search the app's help search calls and the article listing of a section. It asks the help
// centre's endpoints at the URL given to init() and hands the articles found to the caller's callback.
package zendesk.support

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import service.ServiceCallback
import service.ServiceError

class Support private constructor() {
    private var providers: ProviderStore? = null

    val isInitialized: Boolean
        get() = providers != null

    /** Points the SDK at a help centre (its base URL, e.g. https://example.zendesk.com). */
    fun init(helpCenterUrl: String) {
        providers = ProviderStore(HelpCenterProvider(helpCenterUrl))
    }

    fun provider(): ProviderStore? = providers

    companion object {
        @JvmField
        val INSTANCE = Support()
    }
}

class ProviderStore internal constructor(private val helpCenter: HelpCenterProvider) {
    fun helpCenterProvider(): HelpCenterProvider = helpCenter
}

class HelpCenterSearch private constructor(val query: String?, val labelNames: String?) {
    class Builder {
        private var query: String? = null
        private var labelNames: String? = null

        fun withQuery(query: String?) = apply { this.query = query }

        fun withLabelNames(labelNames: String?) = apply { this.labelNames = labelNames }

        fun build() = HelpCenterSearch(query, labelNames)
    }
}

class Article(
    val id: Long?,
    val title: String?,
    val sectionId: Long? = null,
    val body: String? = null,
    val htmlUrl: String? = null,
)

class SearchArticle(val article: Article?)

/** Runs each search on its own thread and answers on the main thread, as the SDK does. */
class HelpCenterProvider internal constructor(private val helpCenterUrl: String) {
    private val client = OkHttpClient()

    fun searchArticles(search: HelpCenterSearch, callback: ServiceCallback<List<SearchArticle>>) {
        val url = (helpCenterUrl.trimEnd('/') + "/api/v2/help_center/articles/search.json").toHttpUrl()
            .newBuilder()
            .addQueryParameter("query", search.query.orEmpty())
            .apply { search.labelNames?.let { addQueryParameter("label_names", it) } }
            .build()
        fetch(url.toString(), "results", callback) { SearchArticle(Article(it.get("id")?.asLong, it.get("title")?.asString)) }
    }

    /** The articles of the help-centre section [sectionId]. */
    fun getArticles(sectionId: Long, callback: ServiceCallback<List<Article>>) {
        fetch(helpCenterUrl.trimEnd('/') + "/api/v2/help_center/sections/$sectionId/articles.json", "articles", callback) {
            Article(
                it.get("id")?.asLong, it.get("title")?.asString, it.get("section_id")?.asLong,
                it.get("body")?.takeUnless { b -> b.isJsonNull }?.asString,
                it.get("html_url")?.takeUnless { u -> u.isJsonNull }?.asString,
            )
        }
    }

    private fun <T> fetch(url: String, listName: String, callback: ServiceCallback<List<T>>, read: (JsonObject) -> T) {
        Thread {
            val found = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) null
                    else JsonParser.parseString(response.body!!.string()).asJsonObject
                        .getAsJsonArray(listName).map { read(it.asJsonObject) }
                }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (found != null) callback.onSuccess(found) else callback.onError(ServiceError())
            }
        }.start()
    }
}
