package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import com.alsabex.selfcare.noncircles.ui.velrivel.model.etc.QuiltButton
import com.google.gson.annotations.SerializedName

/** The "tutorial-card-animated" component: one tutorial slide of the onboarding page. */
class TutorialCardComponent : AbsComponent() {
    @SerializedName("data") val data: Data? = null

    class Data(
        @SerializedName("background_color") val backgroundColor: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        /** The slide's buttons by their place ("primary", "secondary"). */
        @SerializedName("buttons") val buttons: Map<String, QuiltButton>?
    )
}
