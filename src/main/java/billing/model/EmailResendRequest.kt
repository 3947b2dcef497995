package billing.model

import com.google.gson.annotations.SerializedName

/** Body of billing/bills/resend: the bill to send again by e-mail. */
data class EmailResendRequest(
    @SerializedName("bill_id") val billId: String,
)
