package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-horizontal" component: a banner image of the order summary. */
class TileHorizontalComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("image") val image: TileImageComponent.Data?)
}
