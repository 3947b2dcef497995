package com.alsabex.quilt.adapter.cadapters

import api.model.home.UnderlinedHelpText
import kotlin.jvm.internal.Lambda

/**
 * Help text click callback that passes the help text's action to the adapter's delegate.
 */
internal class TileToggleRightHelpComponentAdapterOnBind51(
  private val `this$0`: ToggleRightHelpDelegate,
  private val `$helpText`: UnderlinedHelpText
) : Lambda<Unit>(0), Function0<Unit> {
  /**
   * Passes the help text's action straight to the delegate. No null check is made here.
   */
  override fun invoke() {
    `this$0`.delegate.handleAction(`$helpText`.action)
  }
}
