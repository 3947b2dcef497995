package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "list" widget: a list of components under a header. */
class ListWidget : AbsWidget()
