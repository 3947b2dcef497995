/*
 * Linear layout manager that overwrites only the item dimension along the scroll axis: width when
 * horizontal, height when vertical. Both generator methods start from the superclass params and
 * set that dimension from the same expression that checkLayoutParams compares against. As a
 * result, params built here pass the check and foreign params are rebuilt.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom Linear Layout Manager that sizes each item from the list's width or height
 */
class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    /**
     * Passes on a null from the superclass as a NullPointerException through the !! below.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams? {
        val lp: RecyclerView.LayoutParams? = super.generateDefaultLayoutParams()
        var viewSize = Math.round((if (getOrientation() == HORIZONTAL) getWidth() else getHeight()) / 0f)
        if (getOrientation() == HORIZONTAL) {
            lp!!.width = viewSize
        } else {
            lp!!.height = viewSize
        }
        return lp
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams? {
        val _lp: RecyclerView.LayoutParams? = super.generateLayoutParams(lp)
        var viewSize = Math.round((if (getOrientation() == HORIZONTAL) getWidth() else getHeight()) / 0f)
        if (getOrientation() == HORIZONTAL) {
            _lp!!.width = viewSize
        } else {
            _lp!!.height = viewSize
        }
        return _lp
    }

    /**
     * Returns false for any params whose axis dimension differs from the computed size, so that
     * RecyclerView regenerates them through generateLayoutParams.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        return (if (getOrientation() == HORIZONTAL) lp.width else lp.height) == Math.round((if (getOrientation() == HORIZONTAL) getWidth() else getHeight()) / 0f)
    }
}
