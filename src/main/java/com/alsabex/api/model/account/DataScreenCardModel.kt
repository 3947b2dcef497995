package com.alsabex.api.model.account

import java.util.Date

/** A card on a data screen: its thumbnail and full image and when it expires. */
class DataScreenCardModel(
    style: DataScreenStyle,
    deeplink: String?,
    val thumbImage: String?,
    val image: String?,
    val expiry: Date?,
) : DataScreenModel(style, deeplink)
