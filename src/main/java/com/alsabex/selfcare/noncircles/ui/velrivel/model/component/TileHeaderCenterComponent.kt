package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-header-center" component: a centred title (the SIM label form's). */
class TileHeaderCenterComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("title") val title: String?)
}
