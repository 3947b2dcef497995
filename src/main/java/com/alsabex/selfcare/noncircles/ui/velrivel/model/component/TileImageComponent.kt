package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-image" component: one image, by its URL. */
class TileImageComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("url") val url: String?) : java.io.Serializable
}
