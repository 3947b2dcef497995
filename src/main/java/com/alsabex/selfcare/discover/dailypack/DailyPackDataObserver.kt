/*
 * Pushes a weekly pack dashboard response into the fragment's views. The swipe-refresh is first
 * stopped and disabled. A non-null response then sets the selected pack id and header from its
 * title and feeds both adapters. A null response only stops the refresh.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.dailypack.model.DailypackContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse

class DailyPackDataObserver(
    private val fragment: DailyPackFragment,
    private val headerLayout: DailyPackHeaderLayout
) : Observer<WeeklyPackDashboardResponse?> {

    override fun onChanged(result: WeeklyPackDashboardResponse?) {
        val activeFragment = fragment
        with(activeFragment) {
            // Stopping the refresh before the null check means the spinner also ends when the
            // response is null.
            srlRefresh.isRefreshing = false
            srlRefresh.isEnabled = false

            if (result != null) {
                selectedPackId = result.title
                val header = headerLayout
                header.visibility = View.VISIBLE
                header.setData(result.title)
                // The adapter always gets a one-element list; if redemptionsHistory is null the
                // container is built with null rather than an empty list.
                weeklyPackAdapter.setData(
                    listOf(
                        DailypackContainer(
                            result.redemptionsHistory?.map {
                                DailyPackChildViewData.DailyPackItemMapper.fromItem(it)
                            }?.toMutableList()
                        )
                    )
                )
                // When components is null, discoverAdapter keeps whatever data it already had.
                result.components?.let { discoverAdapter.setData(it) }
            }
        }
    }
}
