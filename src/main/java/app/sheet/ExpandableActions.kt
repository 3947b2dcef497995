/*
 * Gson model holding two Action configurations, one for the expanded state and one for the
 * collapsed state. Each has bottom text, an icon and detail rows.
 */
package app.sheet

import com.google.gson.annotations.SerializedName

class ExpandableActions {
    /**
     * Both lateinit fields must be filled by JSON or by code before access; otherwise reading them
     * throws.
     */
    @SerializedName("expanded") lateinit var expanded: Action
    @SerializedName("collapsed") lateinit var collapsed: Action

    data class Action(
        @SerializedName("bottomText") var bottomText: String = "",
        @SerializedName("bottomIcon") var bottomIcon: String = "",
        @SerializedName("details") var details: List<Details>? = listOf() ) {
        data class Details(
            @SerializedName("image") var image: String = "",
            @SerializedName("text") var text: String = ""
        )
    }
}
