/*
 * Keeps the selected tab's label bold by rewriting the tab text through HTML parsing on select and
 * unselect, and leaves it unchanged on reselect.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import com.alsabex.selfcare.util.SpannableTextFactory
import com.google.android.material.tabs.TabLayout

/**
 * Listener which makes a label bold when a tab is selected.
 */
class TabBoldingListener : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.text = SpannableTextFactory.htmlToSpanned("<b>" + tab.text + "</b>")
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // toString drops the bold span, so parsing the plain string restores normal weight.
        tab.text = SpannableTextFactory.htmlToSpanned(tab.text.toString())
    }
}
