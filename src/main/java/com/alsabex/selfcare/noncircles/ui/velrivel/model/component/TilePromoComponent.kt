package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

/** The "tile-promo-code" component: a promo code tile; no screen reads its fields. */
class TilePromoComponent : AbsComponent()
