/*
 * Smooth scroller that, on vertical scrolls, lines up the target view's top edge with the list's
 * top.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSnapLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
