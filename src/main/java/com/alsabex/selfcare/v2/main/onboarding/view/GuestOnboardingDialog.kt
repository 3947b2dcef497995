/*
 * Shows a full-screen guest tutorial that shrinks a cleared circle in the overlay onto a spot on
 * the top edge; tapping the overlay or the guest onboarding button closes it. With the window
 * background and dim removed, the overlay's tint is the only darkening.
 */
package com.alsabex.selfcare.v2.main.onboarding.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.kddi.kdla.jp.R
import app.dialog2.BaseDialog

class GuestOnboardingDialog : BaseDialog() {

    override fun getLayoutResId(): Int = R.layout.layout_guest_onboarding

    override fun getDialogHeight(): Int = -1

    override fun getDialogWidth(): Int = -1

    /**
     * Lazy lookups cache their first result, so the first read must come after the view exists or
     * null stays cached.
     */
    private val tooltipOverlayView: TooltipOverlayView? by lazy {
        view?.findViewById<TooltipOverlayView>(R.id.overlayWithMaskImageView)
    }

    private val onboardingTextView: TextView? by lazy {
        view?.findViewById<TextView>(R.id.guest_onboarding_button)
    }

    override fun setupWindow(window: Window) {
        window.setBackgroundDrawable(null)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tooltipOverlayView?.setOnClickListener {
            dismiss()
        }

        onboardingTextView?.setOnClickListener {
            dismiss()
        }

        tooltipOverlayView?.let {
            val centerX = resources.getDimensionPixelSize(R.dimen.increment_1).toFloat()
            val radius = resources.getDimensionPixelSize(R.dimen.increment_3).toFloat()
            it.setXposition(centerX)
            it.setYposition(0f)
            // Radius runs from 1080 down to increment_3 pixels over 1000 ms after a 500 ms delay,
            // slowing at the end; the center stays at increment_1 pixels across, y = 0.
            val radiusAnim = ValueAnimator.ofFloat(1080f, radius).apply {
                duration = 1000
                startDelay = 500
                addUpdateListener(TooltipOverlayUpdateListener(it))
                interpolator = DecelerateInterpolator()
            }
            radiusAnim.start()
        }
    }
}
