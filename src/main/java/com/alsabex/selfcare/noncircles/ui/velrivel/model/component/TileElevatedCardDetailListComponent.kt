/*
 * Each Detail row pairs two DetailData cells, the label and its value. Every field is nullable, so
 * a key missing from the JSON leaves null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/** The "tile-elevated-card-detail-list" component: rows of a detail and its value, each with an icon. */
class TileElevatedCardDetailListComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(@SerializedName("details") val details: List<Detail>?) : java.io.Serializable

    class Detail(
        @SerializedName("detail") val detail: DetailData?,
        @SerializedName("value") val value: DetailData?
    ) : java.io.Serializable

    /**
     * Each cell has its own text, icon and optional action, so the label and the value can react
     * to taps separately.
     */
    class DetailData(
        @SerializedName("text") val text: String?,
        @SerializedName("icon") val icon: String?,
        @SerializedName("action") val action: Action?
    ) : java.io.Serializable
}
