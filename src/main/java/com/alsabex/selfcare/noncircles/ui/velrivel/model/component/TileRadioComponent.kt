package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import app.sheet.ExpandableActions
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The "tile-image-radio-expandable" component: a plan to pick (radio), with its image and the
 * details it expands to; its action names the widget of add-ons the plan shows.
 */
class TileRadioComponent : AbsComponent() {
    @SerializedName("action") val action: Action? = null
    @SerializedName("data") val data: Data? = null

    class Data {
        @SerializedName("image") val image: TileImageComponent.Data? = null
        @SerializedName("expandable") val expandable: ExpandableActions? = null
        @SerializedName("radio") val radio: Checkable? = null
        /** The radio, as the screen's observers read it. */
        val checkableFlag: Checkable? get() = radio
    }
}

/** The checked state of a tile's radio or check box, with its label. */
class Checkable {
    @SerializedName("checked") var checked: Boolean = false
    @SerializedName("text") val text: String? = null
}
