package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** The "tile-button-text" component: a text link with the action a tap runs. */
class TileButtonTextComponent : AbsComponent() {
    @SerializedName("action") val action: Action? = null
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("text") val text: String?)
}
