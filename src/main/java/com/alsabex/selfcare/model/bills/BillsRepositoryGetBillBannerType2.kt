/*
 * Wraps banner in a BillsBannerItem; it throws on a null banner, so
 * BillsRepositoryGetBillBannerType1 must filter first.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillBannerType2:
    Function1<BillsTimelineResponse, BillsBannerItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsBannerItem {
        return BillsBannerItem(p1.banner!!)
    }
}
