package billing.model

import com.google.gson.annotations.SerializedName

/** Body of billing/bills/resend: the bill to send again by e-mail, and the date of its period. */
data class EmailResendRequest(
    @SerializedName("date") val date: String,
    @SerializedName("bill_id") val billId: String,
)
