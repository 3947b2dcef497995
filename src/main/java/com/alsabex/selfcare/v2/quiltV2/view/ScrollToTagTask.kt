/*
 * Switches the dashboard pager to a page and scrolls that page's fragment to the first section
 * whose tag name equals tag. It also stores tag as the fragment's label, which QuiltStateObserver
 * uses to expand matching cards on the next result. If the section's holder is a
 * SectionExpanderListener, its expandable cards are expanded and the holder is toggled open before
 * updateScrollState runs. Otherwise only updateScrollState runs.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import com.alsabex.quilt.adapter.QuiltAdapter
import com.alsabex.quilt.adapter.wadapters.SectionExpanderListener
import app.quilt.widget.Section2 as AbsQuiltWidget
import api.model.home.ExpandableCard

class ScrollToTagTask(
    private val dashboard: DashboardPagerFragment,
    private val position: Int,
    private val tag: String
) : Runnable {

    override fun run() {
        dashboard.viewPager?.setCurrentItem(position)
        dashboard.pagerAdapter?.getFragmentAt(position)?.let { fragment ->
            fragment.label = tag
            val adapter = fragment.rv.adapter as QuiltAdapter
            val updateScrollState = fragment.updateScrollState
            val i = adapter.delegatesManager.items.indexOfFirst {
                it is AbsQuiltWidget && it.tag?.name == tag
            }
            // With no matching section the label stays set but nothing scrolls.
            if (i == -1) return
            val s = adapter.delegatesManager.items[i] as AbsQuiltWidget
            val key = adapter.delegatesManager.holderKeyAt(i)
            val securityViewHolder = adapter.delegatesManager.holders[key]
            if (securityViewHolder is SectionExpanderListener) {
                s.header?.components?.filterIsInstance<ExpandableCard>()?.forEach { card ->
                    card.data?.expand()
                }
                securityViewHolder.onToggle(expanded = true, animated = true)
                updateScrollState(s.tag, i)
            } else {
                updateScrollState(s.tag, i)
            }
        }
    }
}
