package billing.model

import com.google.gson.annotations.SerializedName

/** Body of billing/payments/autodebit: turns paying bills automatically on or off for a payment type. */
data class AutoDebitRequest(
    @SerializedName("type") val type: String?,
    @SerializedName("enabled") val enabled: Boolean,
)
