/*
 * Gson model of text with an underlined portion and an optional Action, used by
 * ToggleHelpCard.Data.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class UnderlinedHelpText(
    @SerializedName("completeText")
    val completeText: String,

    @SerializedName("underlinedText")
    val underlinedText: String,

    @SerializedName("action")
    val action: Action? = null
)
