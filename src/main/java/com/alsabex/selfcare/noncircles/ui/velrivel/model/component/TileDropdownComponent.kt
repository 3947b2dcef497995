package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-dropdown" component: a labelled list of options and the one selected. */
class TileDropdownComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data {
        @SerializedName("label") val label: String? = null
        @SerializedName("options") val options: List<String>? = null
        @SerializedName("selected") val selected: String? = null
    }
}
