package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import api.model.home.ButtonCardItem
import kotlin.jvm.internal.Lambda

/**
 * Detail click callback that passes the item's action, if any, to the adapter's delegate.
 */
internal class TileNavRightElevatedCardComponentAdapterOnBind1DetailClick1(
  private val `$item`: ButtonCardItem,
  private val `this$0`: TileNavRightElevatedCardComponentAdapter
) : Lambda<Unit>(1), Function1<View, Unit> {
  /**
   * The clicked view is not used. When the item has no action, the click does nothing and the
   * delegate is not called.
   */
  override fun invoke(it: View) {
    val action: Action?
    action = `$item`.action
    if (action != null) {
      `this$0`.delegate.handleAction(action)
    }
  }
}
