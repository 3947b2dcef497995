package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-horizontal-title-subtitle" component: a price row (title, subtitle) and the item (key, value) it orders. */
class TileHorizontalTileComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data {
        @SerializedName("title") val title: String? = null
        @SerializedName("subtitle") val subtitle: String? = null
        @SerializedName("key") val key: String = ""
        @SerializedName("value") val value: String = ""
    }
}
