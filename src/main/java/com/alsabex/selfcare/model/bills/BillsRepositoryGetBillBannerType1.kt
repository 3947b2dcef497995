/*
 * Timeline predicate that passes the response only when banner is non-null, guarding the banner
 * mapper.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillBannerType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.banner != null
    }
}
