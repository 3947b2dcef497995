/*
 * Animator listener that makes the held view VISIBLE when the animation starts, so the expanding
 * view shows as its height grows from 0.
 */
package com.alsabex.selfcare.util

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.SimpleAnimatorListener

class ShowOnAnimationStartListener : SimpleAnimatorListener{
    private var view: View? = null

    constructor(view: RecyclerView) {
        this.view = view
    }

    override fun onAnimationStart(animation: Animator) {
        view!!.visibility = View.VISIBLE
    }
}
