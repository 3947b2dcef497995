package helpdesk

import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.util.webview.WebViewActivity
import storage2.ServerSettings
import java.util.function.Consumer
import service.ServiceCallback
import service.ServiceError
import zendesk.support.Article
import zendesk.support.Support

/**
 * The help centre that the help screens reach: its search goes through the support SDK, and an
 * article opens in the in-app web view at the help centre's article address. The help centre is
 * the help-centre setting's host, else the server setting's.
 */
class ZendeskSupport(private val context: Context) {

    private val helpCenterUrl: String
        get() = ServerSettings(context).run { getRawString("setting_help_centre_url").ifBlank { getRawString("setting_server_url") } }
            .trimEnd('/')

    /** Points the support SDK at the help centre that the settings give now. */
    fun prepare() {
        Support.INSTANCE.init(helpCenterUrl)
    }

    /**
     * Opens the article [articleId]: [onDone] runs once its page is started, [onFailed] when no
     * help centre is set.
     */
    fun openArticle(context: Context, articleId: Long, onDone: Runnable?, onFailed: Runnable?) {
        if (helpCenterUrl.isEmpty()) {
            onFailed?.run()
            return
        }
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("x-url", "$helpCenterUrl/hc/articles/$articleId")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        onDone?.run()
    }

    /**
     * Lists the articles of the section [sectionId]: each goes to [onSuccess], a failed request to
     * [onError].
     */
    fun getArticlesBySection(sectionId: Long, onSuccess: ZendeskSuccessAdapter, onError: Consumer<Throwable>) {
        prepare()
        Support.INSTANCE.provider()!!.helpCenterProvider().getArticles(sectionId, object : ServiceCallback<List<Article>>() {
            override fun onSuccess(result: List<Article>?) = onSuccess.onSuccess(result.orEmpty())

            override fun onError(error: ServiceError) = onError.accept(IllegalStateException("help centre articles not loaded"))
        })
    }

    fun showArticle(context: Context, articleId: Long, onDone: Runnable?, onFailed: Runnable?) =
        openArticle(context, articleId, onDone, onFailed)
}

/** The help centre, as the help screens reach it. */
val zendeskSupport: ZendeskSupport
    get() = ZendeskConfig.zendeskSupport
