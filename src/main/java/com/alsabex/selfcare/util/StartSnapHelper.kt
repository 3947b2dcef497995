/*
 * Supplies GridSnapHelper's distance as the view's decorated start minus the start padding. A view
 * at 120px with 16px padding returns 104, and 0 means aligned.
 */
package com.alsabex.selfcare.util

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class StartSnapHelper : GridSnapHelper() {
    override fun distanceToStart(layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }
}
