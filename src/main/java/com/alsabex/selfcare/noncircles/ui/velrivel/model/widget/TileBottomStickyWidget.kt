package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "bottom-sticky" widget: components pinned to the bottom of the page. */
class TileBottomStickyWidget : AbsWidget()
