package billing.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of billing/bills/download/{billId}: the bill's file, its content as the server encodes it.
 */
data class BillDownloadResponse(
    @SerializedName("pdf") val pdf: Pdf? = null,
) {
    data class Pdf(
        @SerializedName("content") val content: String? = null,
        @SerializedName("format") val format: String? = null,
        @SerializedName("name") val name: String? = null,
    )
}
