/*
 * Validation result holding a code and an optional token, which default to 0 and null.
 */
package app.profile.dto

import com.google.gson.annotations.SerializedName

data class ValidationResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("token") val token: String? = null
)
