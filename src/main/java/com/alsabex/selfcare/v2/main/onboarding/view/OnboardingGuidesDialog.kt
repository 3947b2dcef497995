/*
 * Walks the user through guide items passed in the arguments, one at a time: each step slides the
 * overlay's cleared circle to the item's spot and shows its title, message and button text with
 * the guide's alignment. Progress lives only in each item's wasShown flag, so every showGuide call
 * starts from the first unshown item and marks it shown. When none remain the dialog closes after
 * 200 ms, and dismiss tells the host's listener once that onboarding finished.
 */
package com.alsabex.selfcare.v2.main.onboarding.view

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.selfcare.v2.main.onboarding.model.data.Aligment
import com.alsabex.selfcare.v2.main.onboarding.model.data.OnBoardingGuideItem
import com.facebook.litho.a_2
import com.kddi.kdla.jp.R
import logging.AppLogger
import app.dialog2.BaseDialog

class OnboardingGuidesDialog : BaseDialog() {

    override fun getLayoutResId(): Int = R.layout.fragment_dialog_onboarding_home

    override fun getDialogHeight(): Int = -1

    override fun getDialogWidth(): Int = -1

    private val holderView: ViewGroup? by lazy {
        view?.findViewById<ViewGroup>(R.id.onboardingGuideHolder)
    }

    private val titleView: TextView? by lazy {
        view?.findViewById<TextView>(R.id.tvTitle)
    }

    private val messageView: TextView? by lazy {
        view?.findViewById<TextView>(R.id.tvMessage)
    }

    private val nextButton: Button? by lazy {
        view?.findViewById<Button>(R.id.btnAction)
    }

    private val tooltipOverlayView: TooltipOverlayView? by lazy {
        view?.findViewById<TooltipOverlayView>(R.id.overlayWithMaskImageView)
    }

    /**
     * showGuide marks these items shown in place, since its filtered lists hold the same objects.
     */
    private val guideItems = ArrayList<OnBoardingGuideItem>()

    override fun setupWindow(window: Window) {
        window.setBackgroundDrawable(null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the listener only if it implements OnboardingListener; otherwise callback
        // stays null and finishing notifies nobody.
        callback = context as? OnboardingFragment.OnboardingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing list counts as empty, and an empty list closes the dialog at once, which still
        // reports onboarding finished.
        guideItems.addAll(arguments?.getParcelableArrayList<OnBoardingGuideItem>("guides_list_key") ?: ArrayList())
        if (guideItems.isEmpty()) {
            AppLogger.log("Onboarding guide list is empty")
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the views exist, so the lazy lookups used by showGuide find them.
        showGuide(guideItems)
    }

    /** The guides not shown yet: the next button's page. */
    val currentPage: ArrayList<OnBoardingGuideItem>
        get() = ArrayList<OnBoardingGuideItem>().apply { guideItems.forEach { if (!it.wasShown) add(it) } }

    internal fun showGuide(guideList: ArrayList<OnBoardingGuideItem>) {
        // Example with A, B and C unshown: the first call shows A and marks it; later taps filter
        // again to [B, C], then [C], then an empty list, which closes the dialog.
        val filtered = ArrayList<OnBoardingGuideItem>().apply { guideList.forEach { if(!it.wasShown) add(it) } }
        if (filtered.isEmpty()) {
            Handler().postDelayed({
                dismiss()
            }, 200)
            // The last guide's texts stay on screen until the delayed dismiss runs.
            return
        }

        val guideItem = filtered.first()
        val guide = guideItem.guide

        tooltipOverlayView?.let {
            val setRadius = guideItem.radius
            val centerX = guideItem.x
            it.setRadius(setRadius)
            // Radius and vertical position jump to the new item at once; only the horizontal
            // center animates, from where the circle is now.
            it.setYposition(guideItem.y)
            // Moves the highlighted circle horizontally to the next guide position
            val radiusAnim = ValueAnimator.ofFloat(it.getXPostion(), centerX).apply {
                duration = 500
                addUpdateListener { animator ->
                    it.setXposition(animator.animatedValue as Float)
                    it.invalidate()
                }
            }
            radiusAnim.start()

        }

        titleView?.text = getString(guide.titleRes)
        messageView?.text = getString(guide.msgRes)
        nextButton?.text = getString(guide.btnTextRes)

        nextButton?.setOnClickListener {
            // Filters guideItems rather than guideList, so each tap sees the flag set by the step
            // before.
            showGuide(ArrayList<OnBoardingGuideItem>().apply { guideItems.forEach { if(!it.wasShown) add(it) } })
        }

        when (guide.alignment) {
            Aligment.LEFT -> {
                setTextGravityAnimated(android.view.Gravity.START,titleView, messageView)
                setGroupMarginByAlignment(guide.alignment, holderView, guide.xOffset.toFloat())
            }
            Aligment.CENTER -> {
                setTextGravityAnimated(android.view.Gravity.CENTER,titleView, messageView)
                setButtonGravityAnimated(nextButton, android.view.Gravity.CENTER)
                // For CENTER the offset is applied as a start margin, as for LEFT.
                setGroupMarginByAlignment(Aligment.LEFT, holderView, guide.xOffset.toFloat())
            }
            Aligment.RIGHT -> {
                setTextGravityAnimated(android.view.Gravity.END,titleView, messageView)
                setButtonGravityAnimated(nextButton, android.view.Gravity.END)
                setGroupMarginByAlignment(guide.alignment, holderView, guide.xOffset.toFloat())
            }
        }
        // Setting the flag on the shared item is what makes the next tap advance.
        guideItem.wasShown = true
    }

    override fun dismiss() {
        // The listener is notified on the first dismiss only, including the empty-list case in onCreate.
        if (!finishNotified) {
            finishNotified = true
            callback?.onOnboardingFinished()
        }
        super.dismiss()
    }

    private var finishNotified = false

    var callback : OnboardingFragment.OnboardingListener? = null

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Hides each text, applies the new gravity, then fades it in over 1200 ms, so it reappears
         * already realigned.
         */
        private fun setTextGravityAnimated(gravity: Int, vararg views: TextView?) {
            views.forEach { view ->
                view?.alpha = 0f
                view?.gravity = gravity
                view?.animate()?.apply {
                    duration = 1200
                }?.alpha(1f)
            }
        }

        private fun setButtonGravityAnimated(button: Button?, gravity: Int) {
            button?.alpha = 0f
            // Gravity changes only when the button sits in a LinearLayout; reassigning
            // layoutParams makes the change apply.
            val btnParams = (button?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                this.gravity = gravity
            }
            button?.layoutParams = btnParams
            button?.animate()?.apply {
                duration = 1200
            }?.alpha(1f)
        }

        /**
         * LEFT sets the start margin and RIGHT the end margin from the offset passed through
         * dpToPx; CENTER changes nothing, and the other side keeps any earlier margin.
         */
        private fun setGroupMarginByAlignment(alignment: Aligment, viewGroup: ViewGroup?, offset: Float) {
            if (viewGroup == null) return
            var params = (viewGroup.layoutParams as? ViewGroup.MarginLayoutParams)
            params?.let {
                when (alignment) {
                    Aligment.RIGHT -> it.marginEnd = a_2.dpToPx(offset, viewGroup.context)
                    Aligment.LEFT -> it.marginStart = a_2.dpToPx(offset, viewGroup.context)
                    else -> {}
                }
            }
            viewGroup.layoutParams = params
        }
    }
}
