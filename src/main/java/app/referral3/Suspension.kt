package app.referral3

import com.google.gson.annotations.SerializedName

/** Whether the suspension action is open to the line; a missing "enabled" reads as false. */
data class Suspension(
    @SerializedName("enabled") private var enabled: Boolean? = false
)
