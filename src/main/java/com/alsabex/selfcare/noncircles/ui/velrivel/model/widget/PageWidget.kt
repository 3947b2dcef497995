package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.google.gson.annotations.SerializedName

/** The "page" widget: its components as one page (the onboarding page's slides after a skip). */
class PageWidget : AbsWidget() {
    @SerializedName("components") val components: List<AbsComponent>? = null
}
