package app.ui2

import android.animation.ValueAnimator
import com.alsabex.selfcare.ui.widget.CustomDataGraph

/**
 * An animator listener that updates the inner start of the receiver [CustomDataGraph.GraphSegment]
 * with the animated value.
 *
 * It also notifies the graph to re-draw it's sections
 */
class PrimaryDataSetUpdater(private val dataSet: CustomDataGraph.GraphSegment, private val graph: CustomDataGraph) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires a float-valued animator, such as one from ValueAnimator.ofFloat.
        val value = animation.animatedValue as Float
        dataSet.innerStart = value

        // Invalidate on every frame so the graph redraws with the new start.
        graph.invalidate()
    }
}
