package com.alsabex.selfcare.network.bills.data

import aq.b_2
import bills.BillFooter
import com.alsabex.selfcare.v2.sphere.service.model.Currency

/**
 * Every field is nullable with a null default, so it can be built with no arguments.
 */
data class CurrentBill(
    @b_2("amount")
    val amount: Currency? = null,
    @b_2("footer")
    val footer: BillFooter? = null,
    @b_2("header")
    val header: String? = null,
    @b_2("bills")
    val bills: List<BillsTimelineResponse.Bills>? = null
)
