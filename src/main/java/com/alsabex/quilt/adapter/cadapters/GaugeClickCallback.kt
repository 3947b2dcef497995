package com.alsabex.quilt.adapter.cadapters

import com.alsabex.quilt.repo.model.components.UserBaseCardUsage

/** A tap on a usage gauge hands the gauge's action to the page's repository. */
class GaugeClickCallback(
    val owner: UserBaseCardUsageDelegate,
    val gauge: UserBaseCardUsage.Data.Gauge
) : () -> Unit {
    override fun invoke() {
        owner.delegate.handleAction(gauge.action)
    }
}
