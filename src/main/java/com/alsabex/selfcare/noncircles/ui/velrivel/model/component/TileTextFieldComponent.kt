package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-text-field" component: a text field with its hint, its value and its length limit. */
class TileTextFieldComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data {
        @SerializedName("hint") val hint: String? = null
        @SerializedName("value") val value: String? = null
        @SerializedName("validator") val validator: Validator? = null
    }

    class Validator(@SerializedName("max_length") val maxLength: Int?)
}
