package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** The "tile-action-icon-right" component: an icon, by its key, with the action a tap runs. */
class TileActionIconRightComponent : AbsComponent() {
    @SerializedName("action") val action: Action? = null
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("icon") val icon: String?) : java.io.Serializable
}
