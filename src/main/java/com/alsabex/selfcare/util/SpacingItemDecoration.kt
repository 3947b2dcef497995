/*
 * Adds fixed spacing around each RecyclerView item. Each side given a positive dp value is
 * converted to pixels on every call and set on outRect, and the top is skipped for the first
 * adapter position.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
  val spaceLeft: Float,
  val spaceTop: Float,
  val spaceRight: Float,
  val spaceBottom: Float
) : RecyclerView.ItemDecoration() {

  object DimensionUtils {
    fun dpToPx(dp: Float, context: Context): Int {
      val resources = context.resources
      val metrics = resources.displayMetrics
      // toInt truncates: 5dp at density 2.625 is 13.125, which gives 13px.
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // Sides with non-positive values keep the 0 that super sets.
    super.getItemOffsets(outRect, view, parent, state)

    if (spaceLeft > 0) {
      outRect.left = DimensionUtils.dpToPx(spaceLeft, parent.context)
    }

    // Only position 0 skips the top gap.
    if (parent.getChildAdapterPosition(view) != 0) {
      if (spaceTop > 0) {
        outRect.top = DimensionUtils.dpToPx(spaceTop, parent.context)
      }
    }

    if (spaceRight > 0) {
      outRect.right = DimensionUtils.dpToPx(spaceRight, parent.context)
    }

    if (spaceBottom > 0) {
      outRect.bottom = DimensionUtils.dpToPx(spaceBottom, parent.context)
    }
  }
}
