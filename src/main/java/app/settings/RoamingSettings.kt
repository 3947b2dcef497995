package app.settings

import com.alsabex.api.model.settings.RoamingPopupItem
import com.google.gson.annotations.SerializedName

/** One roaming setting of v4 telco/settings?keys=: its title, current value and popup choices. */
data class RoamingSettings(
    @SerializedName("title") val title: String? = null,
    @SerializedName("value") val value: Any? = null,
    @SerializedName("popup_items") val popupItems: List<RoamingPopupItem>? = null,
)
