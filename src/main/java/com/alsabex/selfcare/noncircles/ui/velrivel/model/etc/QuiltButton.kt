package com.alsabex.selfcare.noncircles.ui.velrivel.model.etc

import com.google.gson.annotations.SerializedName

/** A button of a server-driven component: its text and the action it names ("skip", "back", "next"). */
class QuiltButton(
    @SerializedName("title") val title: String?,
    @SerializedName("action") val action: String?
)
