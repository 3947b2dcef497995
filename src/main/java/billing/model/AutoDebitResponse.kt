package billing.model

import com.google.gson.annotations.SerializedName

/** Reply of billing/payments/autodebit: a code of 0 or more, and the setting as the server now has it. */
data class AutoDebitResponse(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("enabled") val enabled: Boolean? = null,
)
