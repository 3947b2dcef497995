/*
 * Animator listener that sets the held view to GONE when the animation ends, so a collapsed view
 * stops taking layout space.
 */
package com.alsabex.selfcare.util

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.SimpleAnimatorListener

class HideOnAnimationEndListener : SimpleAnimatorListener{
    private var view: View? = null

    constructor(view: RecyclerView) {
        this.view = view
    }

    override fun onAnimationEnd(animator: Animator) {
        view!!.visibility = View.GONE
    }
}
