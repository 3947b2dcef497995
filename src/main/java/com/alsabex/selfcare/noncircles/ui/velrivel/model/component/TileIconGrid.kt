package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-icon-grid" component: a grid of icons (badges), each with its texts, images and description. */
class TileIconGrid(@SerializedName("data") val data: Data) : AbsComponent() {
    class Data(
        @SerializedName("icons") val icons: List<Icon>?
    )

    class Icon(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("icon_url") val iconUrl: String?
    )
}
