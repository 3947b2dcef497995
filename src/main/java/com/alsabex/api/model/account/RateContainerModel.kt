package com.alsabex.api.model.account

import java.io.Serializable

/** A group of rates under a title and subtitle (for example the roaming rates). */
class RateContainerModel(val title: String?, val subtitle: String?, val rateItemModelList: List<RateItemModel>?) : Serializable
