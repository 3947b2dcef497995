package com.alsabex.api.model.account

/** An event on a data screen: its id, background image and metadata (null when the reply has none). */
class DataScreenEventModel(
    val id: String?,
    style: DataScreenStyle,
    deeplink: String?,
    val imageBackground: String?,
    val mDataScreenMetaDataModel: DataScreenMetaDataModel?
) : DataScreenModel(style, deeplink)
