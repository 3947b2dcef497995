package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.google.gson.annotations.SerializedName

/** The "tile-html-text" component: a text in HTML (the badges page's disclaimer). */
class TileHtmlText(@SerializedName("data") val data: Data) : AbsComponent() {
    class Data(@SerializedName("html") val html: String?)
}
