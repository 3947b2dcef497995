package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import com.google.gson.annotations.SerializedName

/** The "bordered-list" widget: a bordered list of components under a header (the order summary's price rows). */
class BorderedListWidget : AbsWidget() {
    @SerializedName("border") val border: Border? = null

    /** The border's corner radius (0 or less: the screen's default) and stroke colour ("#rrggbb"). */
    class Border {
        @SerializedName("corner_radius") val cornerRadius: Float = 0f
        @SerializedName("color") val color: String? = null
    }
}
