package app.ui2

import android.animation.Animator
import com.alsabex.selfcare.ui.widget.CustomDataGraph
import app.animation.AnimatorListenerAdapter2

/**
 * An animator listener that marks the graph animation as completed once the animation ends
 */
class GraphAnimationEndListener(
private val graph: CustomDataGraph
) : AnimatorListenerAdapter2() {

    /**
     * Only the end event is handled, and this listener never resets the flag.
     */
    override fun onAnimationEnd(animation: Animator) {
        graph.animationCompleted = true
    }
}
