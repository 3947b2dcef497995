package api.model.home

import aq.b_2
import com.alsabex.api.model.common.Action

class ActionTextItem : ContentItem() {
    @b_2("data")
    val data: Data? = null

    @b_2("action")
    val action: Action? = null

    /**
     * Only underlinedHelpText is optional; title, desc, label and iconUrl are all required.
     */
    data class Data(
            @b_2("title")
            val title: String,
            @b_2("desc")
            val desc: String,
            @b_2("label")
            val label: String,
            @b_2("icon")
            val iconUrl: String,
            @b_2("underlinedHelpText")
            val underlinedHelpText: UnderlinedHelpText? = null
    )
}
