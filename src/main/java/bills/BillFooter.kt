package bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.google.gson.annotations.SerializedName

/**
 * Footer of the current bill in layout/bills/info: its texts and the ways the bill can be paid.
 */
data class BillFooter(
    @SerializedName("header") val header: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("footer_text") val footerText: String? = null,
    @SerializedName("payment_options") val paymentOptions: BillsTimelineResponse.PaymentOptions? = null,
)
