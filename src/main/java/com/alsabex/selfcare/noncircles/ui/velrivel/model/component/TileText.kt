package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-text" component: a title and subtitle, or a ribbon label over a text. */
class TileText(@SerializedName("data") val data: Data) : AbsComponent() {
    class Data(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("text") val text: String?
    )
}
