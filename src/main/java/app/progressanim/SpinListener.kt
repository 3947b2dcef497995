package app.progressanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.alsabex.commonui.views.RouletteView

/**
 * The roulette's return to zero before a spin: once the wheel stands at a whole turn, its rotation
 * is reset and the spin to index starts.
 */
internal class SpinListener(
    private val view: RouletteView,
    private val index: Int,
    private val direction: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.rotation = 0f
        view.spin(index, direction)
    }
}
