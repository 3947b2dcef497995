/*
 * JSON body for a payment request: transaction id, service instance number, amount, currency and
 * instrument data holding a redirect URL, each field serialized by Gson under its snake_case name.
 */
package app.payment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PaymentRequest(
    @SerializedName("txn_id")
    val txnID: String,
    @SerializedName("service_instance_number")
    val serviceInstanceNumber: String,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("instrument_data")
    val instrumentData: InstrumentData
) {
    /**
     * When constructed in Kotlin without an argument, redirectUrl is an empty string.
     */
    data class InstrumentData(
        @SerializedName("redirect_url")
        val redirectUrl: String = ""
    )
}
