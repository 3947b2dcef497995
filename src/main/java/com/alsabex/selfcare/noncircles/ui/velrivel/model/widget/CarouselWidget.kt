package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.google.gson.annotations.SerializedName

/** The "carousel" widget: its components, shown side by side (the onboarding page's tutorial slides). */
class CarouselWidget : AbsWidget() {
    @SerializedName("components") val components: List<AbsComponent>? = null
}
