package com.alsabex.api.model.account

/** A group of data screen components with its layout, title and subtitle. */
class DataScreenGroupModel(
    style: DataScreenStyle,
    deeplink: String?,
    var layout: DataScreenGroupLayout,
    val title: String?,
    val subTitle: String?,
    val mDataScreenModelList: List<DataScreenModel>
) : DataScreenModel(style, deeplink)
