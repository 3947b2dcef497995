package app.progressanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.alsabex.commonui.views.RouletteView

/**
 * The roulette's spin: the wheel takes no touch while it turns, and once it stops its rotate
 * listener hears the index it landed on.
 */
internal class SpinEndListener(
    private val view: RouletteView,
    private val index: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.isSpinning = true
    }

    override fun onAnimationEnd(animation: Animator) {
        view.isSpinning = false
        view.pieRotateListener?.invoke(index)
    }
}
