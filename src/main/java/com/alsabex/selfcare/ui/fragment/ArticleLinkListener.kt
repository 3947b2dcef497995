/*
 * Opens a help article picked from a support help list. The article id goes into a Bundle under
 * "article_id", and an ArticleHtmlFragment is added over the help container.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.kddi.kdla.jp.R

class ArticleLinkListener(private val fragment: SupportSearchFragment) : SupportHelpList.HelpArticleListener {

    override fun onArticleSelected(articleId: Long) {
        // Nothing happens once the fragment has lost its activity or isActivityAlive reports
        // false, so no transaction starts without a host.
        if(fragment.activity == null || !fragment.isActivityAlive()){
            return
        }
        val bundle = Bundle()
        bundle.putLong("article_id", articleId)
        val dr = ArticleHtmlFragment()
        dr.setArguments(bundle)
        val fm = fragment.activity?.supportFragmentManager
        fm?.let {
            val transaction = fm.beginTransaction()
            // Using add rather than replace keeps the search fragment underneath, and the
            // back-stack entry lets Back pop the article off again.
            transaction.add(R.id.help_root_container, dr, "ArticleHtmlFragment")
            transaction.addToBackStack("ArticleHtmlFragment")
            transaction.commit()
        }
    }
}
