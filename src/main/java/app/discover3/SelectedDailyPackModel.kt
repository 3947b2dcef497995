/*
 * Bundles a daily pack child action with its content position and view data as one immutable
 * value.
 */
package app.discover3

import com.alsabex.selfcare.discover.dailypack.DailyPackChildAdapter
import com.alsabex.selfcare.discover.dailypack.DailyPackChildViewData

data class SelectedDailyPackModel(
    val action: DailyPackChildAdapter.Action,
    val contentPosition: Int,
    val dailyPackChildViewData: DailyPackChildViewData
)
