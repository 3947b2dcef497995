package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy

/**
 * Tabs of a banner pager's page indicator: each page gets one tab, labelled with nothing but its
 * position dot, so [kind] only says which pager asked (1: the data rollover banners).
 */
class TabConfigStrategy(val kind: Int) : TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.contentDescription = (position + 1).toString()
    }
}
