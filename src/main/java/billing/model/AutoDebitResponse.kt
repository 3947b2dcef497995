package billing.model

import com.google.gson.annotations.SerializedName

/** Reply of billing/payments/autodebit: the setting as the server now has it. */
data class AutoDebitResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
)
