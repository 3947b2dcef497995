package com.alsabex.selfcare.noncircles.ui.velrivel.model

import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.google.gson.annotations.SerializedName

/**
 * A server-driven (velrivel) page: its widgets in order, each parsed to its class by the "type"
 * label through VelriVelApi's type adapter factory.
 */
class QuiltResponse(
    @SerializedName("widgets") val widgets: List<AbsWidget> = emptyList()
) : java.io.Serializable
