package com.alsabex.api.model.account

import java.io.Serializable

/** A pay-as-you-go usage category (calls, SMS, roaming ...) with its total and unit price. */
class UsageCategoryModel(
    val usageType: UsageType?,
    val value: Double,
    val unitType: UnitType?,
    val priceTotal: PriceModel?,
    val pricePerUnit: PricePerUnit?,
    val visible: Boolean,
) : Serializable
