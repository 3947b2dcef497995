package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-elevated-card-image" component: a card with a title over an image. */
class TileElevatedCardImageComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(
        @SerializedName("title") val title: String?,
        @SerializedName("image_url") val imageUrl: String?
    ) : java.io.Serializable
}
