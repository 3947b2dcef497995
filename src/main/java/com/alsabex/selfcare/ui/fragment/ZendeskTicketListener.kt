/*
 * Opens a selected help article in the Zendesk support UI from the support fragment's activity.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.ui.support.SupportHelpList
import helpdesk.ZendeskConfig

class ZendeskTicketListener(val fragment: SupportFragment) : SupportHelpList.HelpArticleListener {

    override fun onArticleSelected(articleId: Long) {
        val zendeskSupport = ZendeskConfig.zendeskSupport
        // requireActivity throws IllegalStateException if the fragment is not attached.
        zendeskSupport.openArticle(fragment.requireActivity(), articleId, null, null);
    }

}
