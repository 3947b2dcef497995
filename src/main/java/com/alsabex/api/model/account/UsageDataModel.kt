package com.alsabex.api.model.account

import java.io.Serializable

/** One usage bucket of the plan: amount left and used in its unit. */
class UsageDataModel(
    val left: Int,
    val used: Int,
    val unitType: UnitType?,
    val usageType: UsageType?,
    val sectionMinValue: Int,
    val prorated: Boolean,
    val description: String?,
) : Serializable
