/*
 * Timeline predicate that is true when usageLogs is present, guarding the usage logs mapping that
 * asserts it non-null.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetUsageLogs1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.usageLogs != null
    }
}
