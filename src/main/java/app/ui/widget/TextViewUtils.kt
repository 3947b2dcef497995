package app.ui.widget

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import transition.SceneTransitions

object TextViewUtils {

    /**
     * Sets the text on the view with a fade in/out animation.
     *
     * @param[view] The view to change the text on.
     * @param[text] The text to change to.
     */
    fun setTextWithFade(view: TextView, text: Spanned) {
        // With no current text there is nothing to fade out, so the new text is set at once with
        // no animation.
        if (view.text == null || view.text.toString().isEmpty()) {
            view.text = text
            return
        }

        // Fade out, swap the text when the animation repeats, then fade back in.
        view.clearAnimation()
        // Alpha goes 1 to 0 over 125 ms, then repeats once in reverse, 0 to 1 over 125 ms. That is
        // 250 ms in all, and the text swaps at the repeat.
        val fade : Animation = AlphaAnimation(1.0f, 0.0f)
        fade.run {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 125
            repeatCount = 1
            repeatMode = Animation.REVERSE
            setAnimationListener(TextSwapAnimationListener(view, text))
        }
        view.startAnimation(fade)
    }

    /**
     * Adds the view to the scene transition setup.
     * We use this so that the view is gone or visible at proper time.
     *
     * @param[target] The view to update.
     * @param[isVisible] Whether or not we are visible.
     */
    fun setViewVisibility(target: View, isVisible: Boolean?) {
        target.apply {
            val sceneRoot: ViewGroup = target.rootView as ViewGroup

            // Begin monitoring visibility of the view so that on the next draw,
            // we can update the visibility. This has the allowance of
            // scene transition.
            SceneTransitions.addTransitionView(sceneRoot, null)
            // A null isVisible counts as false, so the view becomes GONE, not INVISIBLE.
            visibility = if (isVisible == true) View.VISIBLE else View.GONE
        }
    }
}
