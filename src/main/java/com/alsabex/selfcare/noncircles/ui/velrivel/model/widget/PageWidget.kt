package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "page" widget: its components as one page (the onboarding page's slides after a skip). */
class PageWidget : AbsWidget()
