package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

/** The "tile-bottom-horizontal-sticky" widget: components pinned side by side at the bottom of the page (the order summary's footer). */
class TileBottomHorizontalSticky : AbsWidget()
