/*
 * Gson model of a cancel-insurance reply; every field is private and nullable, and stays null when
 * its JSON key is absent.
 */
package app.model.insurance

import com.google.gson.annotations.SerializedName

data class CancelInsuranceResponse(
    @SerializedName("code") private val code: Int? = null,
    @SerializedName("description") private val description: String? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("errors") private val errors: Any? = null
)
