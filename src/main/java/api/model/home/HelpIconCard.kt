package api.model.home

import com.alsabex.api.model.common.Action
import json.JsonKey

class HelpIconCard : ContentItem() {
    @JsonKey("data")
    val data: Data? = null

    @JsonKey("action")
    val action: Action? = null
    /**
     * Every field except helpIcon and changePlanAction is non-nullable, so only those may be omitted.
     */
    data class Data(
        @JsonKey("name") val name: String,
        @JsonKey("subtitle") val subtitle: String,
        @JsonKey("imageUrl") val imageUrl: String,
        @JsonKey("camIcon") val camIcon: String,
        @JsonKey("helpIcon") val helpIcon: HelpIcon?,
        @JsonKey("changePlanAction") val changePlanAction: Action? = null
    )
}
