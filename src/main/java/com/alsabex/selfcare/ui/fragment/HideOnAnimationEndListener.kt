package com.alsabex.selfcare.ui.fragment

import android.animation.Animator
import android.view.View

class HideOnAnimationEndListener(private val view: View) : Animator.AnimatorListener {

    @Override
    public override fun onAnimationStart(animation: Animator) {}

    @Override
    public override fun onAnimationEnd(animation: Animator) {
        // A cancelled animator also calls onAnimationEnd, so cancelling hides the
        // view as well.
        view.setVisibility(View.GONE)
    }

    @Override
    public override fun onAnimationCancel(animation: Animator) {}

    @Override
    public override fun onAnimationRepeat(animation: Animator) {}

}
