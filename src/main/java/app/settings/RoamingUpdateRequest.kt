package app.settings

import com.google.gson.annotations.SerializedName

/** Body of a v4 telco/settings update: the setting's key and the value chosen for it. */
data class RoamingUpdateRequest(
    @SerializedName("value") val amount: Any?,
    @SerializedName("key") val key: String?,
)
