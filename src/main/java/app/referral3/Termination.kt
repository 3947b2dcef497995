package app.referral3

import com.google.gson.annotations.SerializedName

/** Whether the termination action is open to the line; a missing "enabled" reads as false. */
data class Termination(
    @SerializedName("enabled") private var enabled: Boolean? = false
)
