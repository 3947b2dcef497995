/*
 * Wraps a button and a progress view from the loading_text_view layout, passing text, enabled
 * state and clicks to the button. animateWidth disables the button and animates the progress
 * view's width from this view's current width to the increment_1 dimension over 400 ms, then
 * recolours it with attention_default.
 */
package com.alsabex.commonui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.kddi.kdla.jp.R
import app.attrs.AttrIds

class LoadingTextView : ConstraintLayout {
  private val textButton: Button
  private val progressView: View

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    val view = View.inflate(context, R.layout.loading_text_view, this)
    textButton = view.findViewById(R.id.text)
    progressView = view.findViewById(R.id.progress)

    context.obtainStyledAttributes(attrs, AttrIds.LoadingTextView).apply {
      // A missing attribute gives an empty label. The string is read before recycle, and the
      // setText called here is the view's own, since TypedArray has none.
      val text = getString(0) ?: ""
      recycle()
      setText(text)
    }
  }

  fun animateWidth(context: Context) {
    textButton.isEnabled = false
    ValueAnimator.ofInt(width,
        context.resources.getDimension(R.dimen.increment_1).toInt()).apply {
      addUpdateListener {
        // Each frame writes the new width into the existing layout params and requests a layout
        // pass so the change shows.
        progressView.layoutParams.width = it.animatedValue as Int
        progressView.requestLayout()
      }
      duration = 400
      interpolator = AccelerateDecelerateInterpolator()
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          progressView.setBackgroundColor(context.resources.getColor(
              R.color.attention_default))
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
      })
      start()
    }
  }

  /**
   * Enabled state is kept only on the button, not on this layout.
   */
  override fun isEnabled(): Boolean {
    return textButton.isEnabled
  }

  override fun setEnabled(isEnabled: Boolean) {
    textButton.isEnabled = isEnabled
  }

  override fun setOnClickListener(l: OnClickListener?) {
    textButton.setOnClickListener(l)
  }

  fun setText(text: String?) {
    textButton.text = text ?: ""
  }

  companion object {
    private const val DEFAULT_STYLE_ATTR = 0
  }
}
