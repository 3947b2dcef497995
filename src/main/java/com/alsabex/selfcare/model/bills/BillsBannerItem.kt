/*
 * Bill list row that wraps one timeline Banner. Every instance reports BillsEnum.BANNER_ITEM's
 * ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsBannerItem(
    val bannerItem: BillsTimelineResponse.Banner,
) : BillItem {
    override val id: Int
        get() = BillsEnum.BANNER_ITEM.ordinal
}
