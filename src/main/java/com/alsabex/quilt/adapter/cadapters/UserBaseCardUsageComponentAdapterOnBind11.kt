package com.alsabex.quilt.adapter.cadapters

import com.alsabex.quilt.repo.model.components.UserBaseCardUsage
import kotlin.jvm.internal.Lambda

/**
 * Tooltip click callback that passes the gauge tooltip's action to the adapter's delegate.
 */
internal class UserBaseCardUsageComponentAdapterOnBind11(
  private val `this$0`: UserBaseCardUsageDelegate,
  private val `$it`: UserBaseCardUsage.Data.Gauge
) : Lambda<Unit>(0), Function0<Unit> {
  /**
   * A gauge without a tooltip passes null to handleAction, and the delegate must cope with that.
   */
  override fun invoke() {
    `this$0`.delegate.handleAction(`$it`.tooltip?.action)
  }
}
