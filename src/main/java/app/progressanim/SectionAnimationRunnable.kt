/*
 * Either animates a SectionProgressView's fill between segment offsets or opens a settings
 * fragment through a deeplink container, depending on an integer kind set by the two public
 * constructors. The private constructor stores the target and extra data as Any, and run casts
 * them back by kind, so each constructor's pairing must match those casts.
 */
package app.progressanim

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.deeplink.DeeplinkRouter
import app.deeplink.SettingsDestination
import app.ui.callback.Function1
import com.alsabex.commonui.views.SectionProgressView

// kind 0 animates the view's fill to the given segment; any other kind opens the settings path entry at the position
internal class SectionAnimationRunnable private constructor(
    private val kind: Int,
    private val target: Any,
    private val position: Int,
    private val data: Any?
) : Runnable {
    constructor(view: SectionProgressView, position: Int, listener: app.ui.callback.Function1<Float, Unit>?)
        : this(0, view, position, listener)

    constructor(container: DeeplinkRouter.DeeplinkContainer, params: SettingsDestination, position: Int)
        : this(1, container, position, params)

    override fun run() {
        when (kind) {
            0 -> {
                val view = target as SectionProgressView
                val listener = data as app.ui.callback.Function1<Float, Unit>?
                val previousAnimator = view.fillAnimator
                // Cancelling the earlier animator stops its updates from competing with the new
                // one over animatedFillWidth.
                if (previousAnimator != null) previousAnimator.cancel()

                val from = view.getSegmentOffset(view.filledSegmentCount)
                val to = view.getSegmentOffset(position)
                val animator = ValueAnimator.ofFloat(from, to)
                animator.duration = 250L
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addUpdateListener(ProgressUpdateListener(to, view, listener))
                view.fillAnimator = animator
                animator.start()
                // This is set at once rather than when the animation ends, so the next run starts
                // from this target's offset.
                view.filledSegmentCount = position
            }
            else -> {
                val container = target as DeeplinkRouter.DeeplinkContainer
                val params = data as SettingsDestination
                // position must be a valid index into settingsIdPath, or the lookup throws.
                container.openFragment(params.settingsIdPath[position], false, params.args)
            }
        }
    }
}
