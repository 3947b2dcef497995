package app.ui3

import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.kddi.kdla.jp.R

/**
 * Wraps a single captured [target]; each callback casts it to the type it needs. The order
 * history's tab labels are its one role in the app; the library callbacks the shrinker merged in
 * (Firebase, Crashlytics, LINE SDK and input-content internals) stand in UiEventHandlerMerged.kt
 * (out of the build).
 */
class UiEventHandler constructor(val target: Any) : TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (target as DiscoverOrderHistoryFragment).run {
            // Position 0 gets the upcoming label; every other position gets the past label.
            tab.setText(
                if (position == 0) adapter.context.getString(R.string.lbl_tab_upcoming) else adapter.context.getString(R.string.lbl_tab_past)
            )
        }
    }
}
