package optin

import com.google.gson.annotations.SerializedName

/**
 * The shop's opt-in reply: the success dialog's message (HTML) and the title and subtitle drawn on
 * the image that is shared to Instagram.
 */
data class OptInResponse(@SerializedName("details") val details: Details = Details()) {

    data class Details(
        @SerializedName("title") val title: String = "",
        @SerializedName("subtitle") val subtitle: String = "",
        @SerializedName("message") val message: String? = null
    )
}
