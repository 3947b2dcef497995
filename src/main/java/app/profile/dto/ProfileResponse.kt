package app.profile.dto

import com.google.gson.annotations.SerializedName

/** The profile endpoints' reply: the profile as the server now holds it. */
data class ProfileResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("profile")
        val profile: Profile? = null
    )

    data class Profile(
        @SerializedName("nick_name")
        val nickName: String? = null
    )
}
