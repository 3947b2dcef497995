package billing.model

import com.google.gson.annotations.SerializedName

/** Body of billing/payments/autodebit: turns paying bills automatically on or off. */
data class AutoDebitRequest(
    @SerializedName("enabled") val enabled: Boolean,
)
