package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-one-liner" component: a one-line row and the item (key, value) it orders. */
class TileOneLinerComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data {
        @SerializedName("key") val key: String = ""
        @SerializedName("value") val value: String = ""
    }
}
