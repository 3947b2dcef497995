package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

//Timeline OnPageLoadError to show Error component in the UI
object BillsRepositoryGetOnPageLoadError1:
    Function1<BillsTimelineResponse, Boolean> {
    /**
     * Gate for the Type2 mapper, which asserts onPageLoadError with !!.
     */
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.onPageLoadError != null
    }
}
