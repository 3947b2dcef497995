/*
 * Gson model for benefit content: display text lines, an ImageUrl, and three nested objects mapped
 * from the popup and description keys, each defaulting empty.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class Benefits(
    @SerializedName("display_text")
    var displayText: List<String>? = listOf(),
    @SerializedName("image_url")
    var imageUrl: ImageUrl = ImageUrl(),
    @SerializedName("popup_failure")
    var popupFailure: EventScreenHelper? = EventScreenHelper(),
    @SerializedName("popup_success")
    var popupSuccess: Logger2? = Logger2(),
    @SerializedName("text_desc")
    var textDesc: EventItemClickHandler? = EventItemClickHandler()
)
