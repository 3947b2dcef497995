/*
 * Gson model of a ContentItem card whose data combines a description, help text with its Action, a
 * toggle and optional underlined help text.
 */
package api.model.home

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ToggleHelpCard : ContentItem() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("desc")
        val desc: String,

        @SerializedName("help")
        val help: Help,

        @SerializedName("toggle")
        val toggle: Toggle,

        @SerializedName("underlinedHelpText")
        val underlinedHelpText: UnderlinedHelpText? = null
    )

    data class Help(
        @SerializedName("helpText")
        val helpText: String,

        @SerializedName("action")
        val action: Action? = null
    )

    data class Toggle(
        @SerializedName("isEnabled")
        val enabled: Boolean = false,

        @SerializedName("isInteractable")
        val isInteractable: Boolean = false,

        @SerializedName("action")
        val action: Action? = null
    )
}
