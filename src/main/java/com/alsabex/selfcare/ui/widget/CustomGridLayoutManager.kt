/*
 * Grid layout manager that sizes each child along the scroll direction to the RecyclerView's
 * extent in that direction divided by spanCount. Default and converted layout params get that
 * size. checkLayoutParams rejects any params whose size differs, which makes RecyclerView generate
 * new ones.
 */
package com.alsabex.selfcare.ui.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomGridLayoutManager : GridLayoutManager {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val lp = super.generateDefaultLayoutParams()
        // For a vertical grid 1000 px tall with 3 spans, 1000/3 rounds to 333 px per row.
        val spacing = Math.round((if (orientation == GridLayoutManager.HORIZONTAL) width else height).toFloat() / spanCount)
        if (orientation == GridLayoutManager.HORIZONTAL) {
            lp.width = spacing
        } else {
            lp.height = spacing
        }
        return lp
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        val newLp = super.generateLayoutParams(lp)
        val spacing = Math.round((if (orientation == GridLayoutManager.HORIZONTAL) width else height).toFloat() / spanCount)
        if (orientation == GridLayoutManager.HORIZONTAL) {
            newLp.width = spacing
        } else {
            newLp.height = spacing
        }
        return newLp
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        val spacing = Math.round((if (orientation == GridLayoutManager.HORIZONTAL) width else height).toFloat() / spanCount)
        // Params are accepted only if they are grid params and already hold the computed size, so
        // they are regenerated whenever the RecyclerView's extent or span count changes.
        return lp is GridLayoutManager.LayoutParams && (if (orientation == GridLayoutManager.HORIZONTAL) lp.width else lp.height) == spacing
    }

    protected constructor() : super(null, 1)

}
