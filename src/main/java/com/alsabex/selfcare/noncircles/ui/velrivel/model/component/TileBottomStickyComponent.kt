package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-bottom-sticky" component: a button and a text link kept at the bottom of a page. */
class TileBottomStickyComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(
        @SerializedName("button") val button: TileButtonComponent?,
        @SerializedName("button_text") val buttonText: TileButtonTextComponent?
    )
}
