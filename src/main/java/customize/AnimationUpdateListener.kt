/*
 * Applies each animation frame to a target chosen by type: 0 moves a CustomizeSeekBar's progress,
 * and any other value resizes the leading and trailing views of a PgViewHolder.
 */
package customize

import android.animation.ValueAnimator
import com.alsabex.selfcare.ui.customization.CustomizeSeekBar
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder

class AnimationUpdateListener(private val type: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as CustomizeSeekBar).progress = animation.animatedValue as Int
            else -> {
                // The animator must produce Int values and target must match type, or the casts
                // throw ClassCastException.
                val height = animation.animatedValue as Int
                val holder = target as PgViewHolder

                val binding = with(holder) {
                    holder.viewBinding
                }
                binding.get().leadingView.layoutParams?.apply { this.height = height }
                // Changing layoutParams alone does not re-measure the view; requestLayout
                // schedules the layout pass that applies the new height.
                binding.get().leadingView.requestLayout()

                binding.get().trailingView.layoutParams?.apply { this.height = height }
                binding.get().trailingView.requestLayout()
            }
        }
    }
}
