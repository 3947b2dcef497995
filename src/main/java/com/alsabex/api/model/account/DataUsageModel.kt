package com.alsabex.api.model.account

import java.io.Serializable

/** The data usage of the plan, one bucket per source, with its promotion text. */
class DataUsageModel(
    val basic: UsageDataModel?,
    val extra: UsageDataModel?,
    val bonus: UsageDataModel?,
    val boost: UsageDataModel?,
    val plus: UsageDataModel?,
    val promotion: PromotionModel?,
) : Serializable
