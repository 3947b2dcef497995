/*
 * Writes each animation frame's value into a SectionProgressView's fill width, redraws the view
 * and passes the value to an optional listener. A missing animated value falls back to the default
 * value.
 */
package app.progressanim

import android.animation.ValueAnimator
import app.ui.callback.Function1
import com.alsabex.commonui.views.SectionProgressView

internal class ProgressUpdateListener(
    private val defaultValue: Float,
    private val view: SectionProgressView,
    private val listener: Function1<Float, Unit>?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = (animator.animatedValue as Float?) ?: defaultValue
        view.animatedFillWidth = animatedValue
        view.invalidate()
        listener?.invoke(animatedValue)
    }
}
