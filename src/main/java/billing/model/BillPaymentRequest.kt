package billing.model

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Body of billing/bills/payment/set: pays the given amount of one invoice. creditCap is false for
 * a plain bill payment (a credit-cap payment goes through setCreditCap's form field instead).
 */
data class BillPaymentRequest(
    @SerializedName("credit_cap") val creditCap: Boolean,
    @SerializedName("amount") val amount: String,
    @SerializedName("client_id") val clientId: UUID,
    @SerializedName("invoice_id") val invoiceId: String,
)
