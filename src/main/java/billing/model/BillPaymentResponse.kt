package billing.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of billing/bills/payment/set: code 0 is a paid bill; otherwise the error texts say why.
 */
data class BillPaymentResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("error_title") val errorTitle: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
) {
    fun statusCode(): Int? = code

    fun errorTitle(): String? = errorTitle

    fun errorMessage(): String? = errorMessage
}
