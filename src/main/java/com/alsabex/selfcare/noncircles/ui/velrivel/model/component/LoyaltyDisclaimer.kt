package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-disclaimer" component: the loyalty page's disclaimer text. */
class LoyaltyDisclaimer(@SerializedName("data") val data: Data) : AbsComponent() {
    class Data(@SerializedName("text") val text: String?)
}
