package app.referral3

import com.google.gson.annotations.SerializedName

/** The benefit's descriptive texts: the line under the SIM count and the multi-SIM note. */
data class EventItemClickHandler(
    @SerializedName("subtext") var subtext: String? = "",
    @SerializedName("multi_sim_text") var multiSimText: String? = "",
)
