/*
 * Callbacks a widget needs from its screen: a lifecycle, a context and action dispatch, with
 * defaults of one span and no placeholder.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action

interface VelriVelHost {
  val lifecycleOwner: LifecycleOwner
  fun requireContext(): Context
  fun dispatchAction(action: Action)
  fun getSpanCount() = 1
  fun shouldShowPlaceholder() = false
}
