package com.alsabex.selfcare.v2.shop.quiltshop.repo.model

/** The kinds of quilt shop components that the shop widget draws; any other type is UNKNOWN. */
enum class ShopComponentType {
    TILE_IMAGE,
    TILE_TEXT,
    TILE_FOOTER,
    UNKNOWN,
}
