package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** The current points cycle of a partner subscription. */
class PartnerCurrentCycleModel(
    val pointsBalance: Double,
    val pointsCap: Double,
    val unit: UnitType?,
    val pointsRedeemed: Boolean,
    val title: String?,
    val description: String?,
    val startDate: Date?,
    val endDate: Date?,
    val disclaimer: String?,
    val bonusData: PartnerBonusModel?,
) : Serializable
