/*
 * Gson model of the current bill: amount, footer, header text and timeline bills. Every field
 * defaults to null, so a missing JSON key leaves it null.
 */
package com.alsabex.selfcare.network.bills.data

import com.google.gson.annotations.SerializedName
import bills.BillFooter
import com.alsabex.selfcare.v2.sphere.service.model.Currency

data class CurrentBill(
    @SerializedName("amount")
    val amount: Currency? = null,
    @SerializedName("footer")
    val footer: BillFooter? = null,
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("bills")
    val bills: List<BillsTimelineResponse.Bills>? = null
)
