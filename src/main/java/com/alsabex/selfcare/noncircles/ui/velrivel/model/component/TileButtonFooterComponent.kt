package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** The "tile-button-footer-deeplinked" component: the footer button of the plan renewal page and its action. */
class TileButtonFooterComponent : AbsComponent() {
    @SerializedName("action") val action: Action? = null
}
