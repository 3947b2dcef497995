package app.referral3

import com.google.gson.annotations.SerializedName

/** Whether the winback action is open to the line; a missing "enabled" reads as false. */
data class Winback(
    @SerializedName("enabled") private var enabled: Boolean? = false
)
