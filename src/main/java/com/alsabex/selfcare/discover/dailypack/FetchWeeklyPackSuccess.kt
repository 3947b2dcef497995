/*
 * Success callback that stores the fetched dashboard response in the view model's weeklyPackData,
 * replacing the previous value.
 */
package com.alsabex.selfcare.discover.dailypack

import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse

internal class FetchWeeklyPackSuccess(private val viewModel: DailyPackViewModel) :
    Function1<WeeklyPackDashboardResponse, Unit> {
    override fun invoke(weeklyPackDashboardResponse: WeeklyPackDashboardResponse) {
        viewModel.weeklyPackData.value = weeklyPackDashboardResponse
    }
}
