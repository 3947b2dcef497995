package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * The network diagnosis data-balance step's success animation (discover.search.FragmentStateObserver
 * 8): at its end the step is done, and the animation's listeners come off it so the loading loop
 * does not start again.
 */
class SuccessAnimatorListener(private val fragment: NetworkDiagnosisFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.dataBalViewBinding.animation.removeAllAnimatorListeners()
    }
}
