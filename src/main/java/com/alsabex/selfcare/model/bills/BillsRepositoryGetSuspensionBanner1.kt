/*
 * True only when suspension exists and both its title and subTitle are non-empty, since the banner
 * mapper needs both lines.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

//Suspension Bill Item
object BillsRepositoryGetSuspensionBanner1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.suspension != null &&
                (!p1.suspension?.title.isNullOrEmpty()) &&
                (!p1.suspension?.subTitle.isNullOrEmpty())
    }
}
