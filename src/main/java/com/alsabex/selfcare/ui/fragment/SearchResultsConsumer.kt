/*
 * Applies search results to a SupportSearchFragment. It hides the progress indicator, gives the
 * articles to the adapter when one exists, and for a non-empty list reports the article titles for
 * tracking.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import java.util.function.Consumer

class SearchResultsConsumer(val fragment: SupportSearchFragment) : Consumer<List<ZDSearchArticle>> {
    override fun accept(articles: List<ZDSearchArticle>) {
        val frag = fragment
        frag.searchProgress.visibility = View.GONE
        frag.searchAdapter?.setArticles(articles)
        if (articles.isNotEmpty()) {
            var meaningfulTerm = articles.map { it.title.toString() }.toCollection(ArrayList())
            frag.settings.trackSearchResults(meaningfulTerm)
        }
    }
}
