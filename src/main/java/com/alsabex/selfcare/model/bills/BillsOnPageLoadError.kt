/*
 * Bill list row that wraps the timeline's OnPageLoadError. Its id is ON_PAGE_LOAD_ERROR's ordinal,
 * the same for every instance whatever the error holds.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsOnPageLoadErrorItem(
    val onPageLoadError: BillsTimelineResponse.OnPageLoadError,
) : BillItem {
    override val id: Int
        get() = BillsEnum.ON_PAGE_LOAD_ERROR.ordinal
}
