package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.google.gson.annotations.SerializedName

/**
 * A widget of a server-driven (velrivel) page: its id, its header and its components. The concrete
 * class is picked by the widget's "type" label (VelriVelApi's type adapter factory).
 */
abstract class AbsWidget : java.io.Serializable {
    @SerializedName("id") val id: String? = null
    @SerializedName("header") val header: Header = Header()
    @SerializedName("components") val components: List<AbsComponent>? = null

    class Header : java.io.Serializable {
        @SerializedName("title") val title: String = ""
        @SerializedName("text") val text: String? = null
    }
}
