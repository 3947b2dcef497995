package app.settings

import com.google.gson.annotations.SerializedName

/** Reply of a v4 telco/settings update: a code of 0 or more is a saved setting. */
data class RoamingUpdateResponse(
    @SerializedName("code") val code: Int = -1,
)
