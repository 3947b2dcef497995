package app.referral3

import com.google.gson.annotations.SerializedName

/** The popup shown once the benefit is taken: its title and text. */
data class Logger2(
    @SerializedName("title") var title: String? = "",
    @SerializedName("description") var description: String? = "",
)
