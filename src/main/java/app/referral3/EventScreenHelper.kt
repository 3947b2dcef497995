package app.referral3

import com.google.gson.annotations.SerializedName

/** The popup shown when the benefit can't be taken: its title and text. */
data class EventScreenHelper(
    @SerializedName("title") var title: String? = "",
    @SerializedName("description") var description: String? = "",
)
