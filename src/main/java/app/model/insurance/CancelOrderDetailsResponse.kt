/*
 * Gson model for cancel-order details: an optional result with end date, policy number, full name
 * and identity, plus page texts.
 */
package app.model.insurance

import com.google.gson.annotations.SerializedName

data class CancelOrderDetailsResponse(
    @SerializedName("result") val result: Result? = null,
    @SerializedName("success") private val success: Boolean? = null
) {
    /**
     * Every part is nullable, so callers must handle a missing result or field.
     */
    data class Result(
        @SerializedName("end_date") val endDate: EndDate? = null,
        @SerializedName("policy_no") val policyNo: PolicyNo? = null,
        @SerializedName("full_name") val fullName: FullName? = null,
        @SerializedName("identity") val identity: Identity? = null,
        @SerializedName("page_texts") val pageTexts: PageTexts? = null
    )

    /**
     * EndDate, PolicyNo, FullName and Identity share the same title and value shape but stay
     * distinct types.
     */
    data class EndDate(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    data class PolicyNo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    data class FullName(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    data class Identity(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    /**
     * Plain strings for the page's FAQ, action and title rather than title and value pairs.
     */
    data class PageTexts(
        @SerializedName("faq") val faq: String? = null,
        @SerializedName("action") val action: String? = null,
        @SerializedName("title") val title: String? = null
    )
}
