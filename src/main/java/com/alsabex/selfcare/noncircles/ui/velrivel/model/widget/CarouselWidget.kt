package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "carousel" widget: its components, shown side by side (the onboarding page's tutorial slides). */
class CarouselWidget : AbsWidget()
