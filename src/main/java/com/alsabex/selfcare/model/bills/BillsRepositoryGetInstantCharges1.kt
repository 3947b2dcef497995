/*
 * True only when instantCharges exists and its header is neither null nor empty; a blank header
 * drops the item.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetInstantCharges1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.instantCharges != null &&
                (!p1.instantCharges?.header.isNullOrEmpty())
    }
}
