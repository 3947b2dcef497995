/*
 * Makes an image pulse by scaling it up by scaleFactor and back down, again and again while the
 * beat is on. startBeating starts a grow step whose end listener starts a shrink step. The
 * shrink's end listener starts the next grow after startDelay, so the two listeners pass control
 * back and forth until repeating turns false. Detaching from the window pauses a running beat and
 * flags it to resume on the next attach, while stopBeating ends it for good.
 */
package com.alsabex.commonui.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.attrs.AttrIds

class HeartBeatImageView : AppCompatImageView {
  /**
   * growListener reads this to decide whether another cycle follows, so setting it false ends the
   * loop after the current shrink.
   */
  private var repeating = false

  /**
   * Set only by onDetachedFromWindow when a beat was running, so the next attach restarts it.
   */
  private var resumeOnAttach = false

  var scaleFactor = 0.05f

  var duration = 100

  private val startDelay: Int

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr) {
    // The indices 0 to 3 below are positions in the AttrIds.HeartBeatImageView array, and the
    // array is recycled even if a read throws.
    val attributes = context.obtainStyledAttributes(attrs, AttrIds.HeartBeatImageView)
    val repeating: Boolean
    try {
      repeating = attributes.getBoolean(0, false)

      scaleFactor = attributes.getFloat(3, 0.05f)
      duration = attributes.getInt(2, 100)
      startDelay = attributes.getInt(1, 0)
    } finally {
      attributes.recycle()
    }

    if (repeating) {
      startBeating()
    }
  }

  private val shrinkListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
      animate().scaleXBy(-scaleFactor).scaleYBy(-scaleFactor).setDuration(duration.toLong())
          .setListener(growListener)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
  }

  private val growListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
      if (repeating) {
        animate().setStartDelay(startDelay.toLong()).scaleXBy(scaleFactor).scaleYBy(scaleFactor)
            .setDuration(duration.toLong()).setListener(shrinkListener)
      }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
  }

  fun startBeating() {
    repeating = true
    // scaleXBy adds to the current scale, so with the default 0.05 the view goes from 1.0 to 1.05
    // and then back.
    animate().scaleXBy(scaleFactor).scaleYBy(scaleFactor).setDuration(duration.toLong())
        .setListener(shrinkListener).start()
  }

  /** Ends the beats at once and puts the view back to its normal size. */
  fun stopBeating() {
    repeating = false
    resumeOnAttach = false
    // Clearing the listener before cancel keeps the cancelled step from chaining into the next
    // one.
    animate().setListener(null).cancel()
    scaleX = 1f
    scaleY = 1f
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (resumeOnAttach) {
      resumeOnAttach = false
      // A bind before the attach may have started it again already.
      if (!repeating) startBeating()
    }
  }

  override fun onDetachedFromWindow() {
    if (repeating) {
      repeating = false
      resumeOnAttach = true
      animate().setListener(null).cancel()
      // A beat cut short would leave the view grown; it goes back to its normal size.
      scaleX = 1f
      scaleY = 1f
    }
    super.onDetachedFromWindow()
  }
}
