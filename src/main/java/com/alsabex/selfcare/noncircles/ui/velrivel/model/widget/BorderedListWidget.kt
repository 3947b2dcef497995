package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "bordered-list" widget: a bordered list of components under a header (the order summary's price rows). */
class BorderedListWidget : AbsWidget()
