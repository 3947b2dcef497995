package billing.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of billing/bills/payment/set: code 0 is a paid bill; otherwise the error texts say why.
 * The outstanding bills list reads it as payment.PayBillResponse: a code with its title and message,
 * or the error's texts.
 */
data class BillPaymentResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("error_title") val errorTitle: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: Error? = null,
) {
    /** The outstanding bills list reads a refused payment's texts from here. */
    data class Error(
        @SerializedName("title") val title: String? = null,
        @SerializedName("message") val message: String? = null,
    )

    fun statusCode(): Int? = code

    fun errorTitle(): String? = errorTitle

    fun errorMessage(): String? = errorMessage
}
