package app.ui.widget

import android.text.Spanned
import android.view.animation.Animation
import android.widget.TextView

/**
 * A custom animation listener for animations related to TextView.
 * This updates the text at the start of second animation (fade in).
 *
 * @param[textView] The view that we are animating.
 * @param[text] The text to update.
 */
class TextSwapAnimationListener(
        private val textView: TextView,
        text: Spanned
) : Animation.AnimationListener {

    /**
     * Stored as a plain CharSequence so it can be assigned straight to TextView.text when the
     * animation repeats.
     */
    private val text: CharSequence = text

    override fun onAnimationEnd(animation: Animation) {
    }

    /**
     * Runs between the two passes of a repeating animation. With the reversing fade from
     * TextViewUtils, the view is fully transparent here.
     */
    override fun onAnimationRepeat(animation: Animation) {
        textView.text = text
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
