package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-image-text-checkboxed" component: an add-on to tick, with its texts. */
class TileImageCheckBoxComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data {
        @SerializedName("title") val title: String? = null
        @SerializedName("subtitle") val subtitle: String? = null
        @SerializedName("description") val description: String? = null
        @SerializedName("checkable") val checkable: Checkable? = null
        /** The check box, as the selection rules read and flip it. */
        val checkableText: Checkable? get() = checkable
    }
}
