/*
 * Renders one article's title and HTML body. If the arguments carry a parcelled article, it is
 * shown at once. Otherwise the body is requested through the activity-shared FaqViewModel, and the
 * fragment waits on its article and error subjects. The progress bar is shown only on that fetch
 * path and is hidden by either outcome; the subscriptions last until onDestroyView.
 */
package com.alsabex.selfcare.v2.faq.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shows one help-centre article as HTML. The FAQ sections hand it the article under
 * "article_detail_key"; the search results hand only its "article_id", and the body is then
 * fetched through the shared FaqViewModel.
 */
class ArticleHtmlFragment : BaseFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * sharedViewModel scopes the FaqViewModel to the host activity, so every fragment there that
     * asks for it gets this same instance and its subjects.
     */
    val viewModel by sharedViewModel<FaqViewModel>()
    private val disposables = CompositeDisposable()

    override fun getScreenTag(): String = "ArticleHtmlFragment"

    override fun getInitialMessage(): String = "ArticleHtmlFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_article_html, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<ProgressBar>(R.id.article_progress)
        val article = arguments?.getParcelable<ZDArticle>("article_detail_key")
        if (article != null) {
            showArticle(view, article)
            // Returning early skips both the subscriptions and the fetch; showArticle has already
            // hidden the progress bar.
            return
        }
        progress.visibility = View.VISIBLE
        // Any article the shared subject emits while this view lives is shown, not only the one
        // requested here.
        disposables.add(viewModel.articleSubject.subscribe { showArticle(view, it) })
        disposables.add(viewModel.articleErrorSubject.subscribe { progress.visibility = View.GONE })
        // The sections and search hand it "article_id"; the help links and taps (2054) "item_id".
        viewModel.getArticleBody(arguments?.run { getLong("article_id", getLong("item_id")) } ?: 0L)
    }

    private fun showArticle(view: View, article: ZDArticle) {
        view.findViewById<ProgressBar>(R.id.article_progress).visibility = View.GONE
        view.findViewById<TextView>(R.id.article_title).text = article.title
        // With a null base URL and a null history URL, the body loads as a standalone page. A null
        // body shows an empty page.
        view.findViewById<WebView>(R.id.article_web_view)
            .loadDataWithBaseURL(null, article.body.orEmpty(), "text/html", "utf-8", null)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
