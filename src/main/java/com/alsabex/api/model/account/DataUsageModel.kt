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
) : Serializable {

    /** Used data as the bonus card totals it: the plan's own bucket and what comes on top of it. */
    val bundleData: BundleData
        get() = BundleData(basic?.used?.toDouble() ?: 0.0, listOfNotNull(extra, bonus, boost, plus).sumOf { it.used.toDouble() })

    class BundleData(val mainUsed: Double, val onTopUsed: Double) : Serializable
}
