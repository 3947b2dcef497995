package termination

import com.google.gson.annotations.SerializedName

/** Body of the cancel-termination call: keep the line, with the retention perk the user took. */
data class CancelTerminateRequest(
    @SerializedName("cancel_termination") val cancelTermination: Boolean,
    @SerializedName("perk") val perk: String?,
    @SerializedName("perk_title") val perkTitle: String?,
)
