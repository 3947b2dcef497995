/*
 * Wraps onPageLoadError in a BillsOnPageLoadErrorItem so the timeline can show its error entry;
 * the !! throws if the null filter did not run first.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetOnPageLoadError2:
    Function1<BillsTimelineResponse, BillsOnPageLoadErrorItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsOnPageLoadErrorItem {
        return BillsOnPageLoadErrorItem(p1.onPageLoadError!!)
    }
}
