/*
 * Gson model of a banner content item: an optional data block with a title, a description and an
 * optional button that pairs a title with an Action.
 */
package app.banner

import api.model.home.ContentItem
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class BannerModel : ContentItem() {

    @SerializedName("data")
    var data: Data? = null

    /**
     * Every field defaults to null, so JSON keys that are absent stay null.
     */
    data class Data(

        @SerializedName("button")
        var button: Button? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("description")
        val description: String? = null
    )

    data class Button(

        @SerializedName("action")
        var action: Action? = null,

        @SerializedName("title")
        var title: String? = null
    )
}
