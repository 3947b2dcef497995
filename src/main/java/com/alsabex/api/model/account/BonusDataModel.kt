package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** One bonus granted to the plan. */
class BonusDataModel(
    val date: Date?,
    val orderId: String?,
    val value: Double,
    val usageType: UsageType?,
    val price: PriceModel?,
    val unit: UnitType?,
    val title: String?,
) : Serializable
