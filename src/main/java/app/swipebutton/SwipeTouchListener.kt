/*
 * Handles touch input for two kinds of targets. Kind 0 drives a ProSwipeButton: the arrow hint
 * follows the finger and the label fades. On release past the button's `swipeDistance` threshold,
 * the button collapses, shows a loader and reports the swipe; otherwise the hint slides back to
 * the start. Any other kind only records an analytics event when a tile swipe is released.
 */
package app.swipebutton

import analytics.EventTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import com.alsabex.commonui.views.swipebutton.ProSwipeButton
import com.facebook.litho.f0_2
import com.kddi.kdla.jp.R
import kotlin.jvm.internal.Ref
import theme.ThemeResources

/**
 * `kind` also decides how `target` is cast: 0 needs a ProSwipeButton, and anything else needs a
 * Ref.ObjectRef<String>, so a mismatch throws on the first touch.
 */
class SwipeTouchListener(private val kind: Int, private val target: Any) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            // The `!!` makes this path throw on a null event, while the tile path accepts null.
            0 -> return onSwipeButtonTouch(v, event!!)
            else -> return onTileTouch(v, event)
        }
    }

    /**
     * Returns true for DOWN, MOVE and UP so the button keeps receiving the gesture, and false for
     * any other action.
     */
    private fun onSwipeButtonTouch(v: View?, motionEvent: MotionEvent): Boolean {
        val target = target as ProSwipeButton
        var actionHandled = true

        when (motionEvent.action) {
            MotionEvent.ACTION_MOVE -> {
                // Let the arrow hint follow the finger while it stays inside the button
                if (motionEvent.x > target.arrowHintContainer.width / 2 && motionEvent.x + target.arrowHintContainer.width / 2 < target.width && (motionEvent.x < target.arrowHintContainer.x + target.arrowHintContainer.width || target.arrowHintContainer.x != 0f)) {
                    target.arrowHintContainer.x = motionEvent.x - target.arrowHintContainer.width / 2
                }
                // If the hint overruns the right edge while its centre is still inside, it snaps
                // flush right; with a 400px button and an 80px hint, it lands at x=320.
                if (target.arrowHintContainer.x + target.arrowHintContainer.width > target.width && (target.arrowHintContainer.x + target.arrowHintContainer.width / 2) < target.width) {
                    target.arrowHintContainer.x = (target.width - target.arrowHintContainer.width).toFloat()
                }

                // A finger within half a hint width of the left edge snaps the hint back to 0.
                if (motionEvent.x < target.arrowHintContainer.width / 2 && target.arrowHintContainer.x > 0) {
                    target.arrowHintContainer.x = 0f
                }

                // This is the fraction of the width travelled. At 0.15 the label alpha is 0.85; at
                // 0.4 it is max(0, 1-0.7)=0.3, so the label fades faster past 0.2.
                val swipePercentage = target.arrowHintContainer.x / target.width

                if (target.swipeEnabled) {
                    target.contentTv?.apply {
                        if (swipePercentage < 0.2f) {
                            alpha = 1 - swipePercentage
                        } else {
                            alpha = Math.max(0.0f, 1f - (swipePercentage + 0.3f))
                        }
                    }
                }
            }
            // Keeps the parent, such as a scrolling container, from taking over the horizontal
            // drag until ACTION_UP clears it.
            MotionEvent.ACTION_DOWN -> target.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> {
                target.parent.requestDisallowInterceptTouchEvent(false)

                // The swipe completes when the hint's right edge passes `swipeDistance` times the
                // width. For example, with a 400px width and a factor of 0.85 the threshold is
                // 340, so a hint at x=270 with width 80 (right edge 350) completes.
                if ((target.arrowHintContainer.x + target.arrowHintContainer.width) > (target.width * target.swipeDistance)) {

                    val context = target.context
                    val hintContainerL = target.arrowHintContainer

                    if (hintContainerL.visibility == View.VISIBLE) {
                        hintContainerL.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                        hintContainerL.visibility = View.GONE
                    }
                    // Removing the listener makes the collapsed button ignore further drags.
                    target.setOnTouchListener(null)
                    // ObjectAnimator finds the "cornerRadius" setter on the background drawable by
                    // reflection and rounds it from the minimum to the maximum radius.
                    val bgAnim = ObjectAnimator.ofFloat(target.backgroundDrawable, "cornerRadius", SwipeDimens.cornerRadiusMin.toFloat(), SwipeDimens.cornerRadiusMax.toFloat())
                    val contentTVLocal = target.context
                    val contentTvL = target.contentTv

                    if (contentTvL.visibility == View.VISIBLE) {
                        contentTvL.startAnimation(AnimationUtils.loadAnimation(contentTVLocal, R.anim.fade_out))
                        contentTvL.visibility = View.GONE
                    }

                    // Width and height both shrink from their current sizes to 50dp, through
                    // ContentWidthListener and SizeAnimListener kind 0.
                    val widthAnim = ValueAnimator.ofInt(target.width, f0_2.dpToPx(50))
                    widthAnim.addUpdateListener(ContentWidthListener(target))

                    val heightAnim = ValueAnimator.ofInt(target.height, f0_2.dpToPx(50))
                    heightAnim.addUpdateListener(SizeAnimListener(target, 0))

                    val animSet = AnimatorSet()
                    // The set's duration overrides each child's own duration, so all three
                    // animations run together for 500ms.
                    animSet.setDuration(500)
                    animSet.playTogether(bgAnim, widthAnim, heightAnim)
                    animSet.start()

                    // `showLoader` picks between revealing the existing Lottie view and creating a
                    // white-tinted ProgressBar inside the content container.
                    if (target.showLoader) {
                        target.lottieProgress.visibility = View.VISIBLE
                        target.setBackgroundColor(ThemeResources.ColorLookup.getColor(context, android.R.color.white))
                        target.contentContainer.setPadding(0, 0, 0, 0) 
                    } else {
                        val loadingBar = ProgressBar(target.context)
                        target.loadingBar = loadingBar
                        loadingBar.indeterminateDrawable.setColorFilter(ThemeResources.ColorLookup.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN)
                        target.contentContainer.addView(target.loadingBar)

                    }

                    // This callback fires as soon as the animations start, not when they finish.
                    target.onSwipeListener?.onSwipe(target)

                } else {
                    // A hint already at 0 has nothing to animate, but the event still counts as
                    // handled.
                    if (target.arrowHintContainer.x <= 0) return actionHandled

                    // Slides the hint back to 0 over 200ms, while the label alpha is restored
                    // immediately below.
                    val animator = ValueAnimator.ofFloat(target.arrowHintContainer.x, 0f)
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.addUpdateListener(ArrowSlideListener(animator, target))
                    animator.setDuration(200)
                    animator.start()

                    if (target.swipeEnabled) {
                        target.contentTv?.apply {
                            alpha = 1f
                        }
                    }
                }
            }
            else -> actionHandled = false
        }
        return actionHandled
    }

    /**
     * Only observes the gesture: it always returns false, so the event is never consumed and the
     * view's normal handling continues.
     */
    private fun onTileTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        val widgetNameTag = target as Ref.ObjectRef<String>

        val widgetTrackingEvent = widgetNameTag.element

        if (motionEvent != null) {
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {

                    var tagName = ""
                    var trackerEventName = ""

                    // Matching ignores case and checks "weekend" first, so a name containing both
                    // words is tracked as weekend; any other name leaves `tagName` empty and
                    // nothing is tracked.
                    if (widgetTrackingEvent.contains("weekend", true)) {
                        tagName = "swipeTilesWeekendEvents"
                        trackerEventName = "Swipe Tiles Weekend Events"
                    } else if (widgetTrackingEvent.contains("trending", true)) {
                        tagName = "swipeTilesTrendingEvents"
                        trackerEventName = "Swipe Tiles Trending Events"
                    }

                    if (tagName.isNotEmpty()) EventTracker.track(tagName, "Discover", trackerEventName, "", 0)

                }
            }
        }

        return false
    }
}
