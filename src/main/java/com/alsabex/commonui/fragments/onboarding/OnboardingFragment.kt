/*
 * Shows tutorial slides in a full-width dialog that holds a ViewPager2, and reacts to Skip, Back
 * and Next actions coming from the slides or the skip label. The slides come from the arguments in
 * onViewCreated. Skip either dismisses the dialog or swaps in the skip slides while remembering
 * the current page, Back restores the main slides at that page, and Next dismisses the dialog and
 * may notify a listener found in onAttach.
 */
package com.alsabex.commonui.fragments.onboarding

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.OnboardingAnalytics
import app.dialog2.SafeDialogFragment
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject

class OnboardingFragment : SafeDialogFragment() {

    interface OnboardingListener {
        fun onOnboardingFinished()
    }

    private val analytics: OnboardingAnalytics by inject()

    private var listener: OnboardingListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the target fragment first, then the parent fragment, then the
        // activity. The cast to the activity is unchecked, so an activity that doesn't implement
        // OnboardingListener throws ClassCastException when neither fragment supplied a listener.
        listener = with(targetFragment as? OnboardingListener) {
            if (this != null) return@with this
            parentFragment as? OnboardingListener
        }
        listener = with(activity) {
            if (listener != null || this == null) return@with listener
            this as OnboardingListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the tutorial style applied over the host's context, so the layout's views
        // use that theme.
        return inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.VwaveApp_AppTutorial))
            .inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Sets the window to screen width and full height and makes its background
            // transparent, so only the inflated layout shows.
            val width = this@OnboardingFragment.context!!.resources.displayMetrics.widthPixels
            window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * The page that was showing when Skip swapped the slides; Back returns to it.
     */
    private var currentPage: Int = 0

    /**
     * When true, Skip dismisses the dialog instead of showing the skip slides, and Next doesn't
     * notify the listener.
     */
    internal var hideOnSkip: Boolean = false

    internal lateinit var vpContent: ViewPager2

    internal lateinit var skipView: TextView

    internal lateinit var slides: ArrayList<TutorialSlide>

    internal lateinit var onSkip: List<TutorialSlide>

    /**
     * Created with the fragment, before any view exists; every action from a slide goes to
     * handleAction.
     */
    internal val adapter: TutorialSlideAdapter = TutorialSlideAdapter(::handleAction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vpContent = view.findViewById(R.id.vpContent)
        skipView = view.findViewById(R.id.tvSkip)
        // The skip label's tag is its action (OnboardingPageCallback); the view itself is none.
        skipView.setOnClickListener { it.tag?.let(::handleAction) }
        // The callback and the data observer are registered before setSlides, so the observer is
        // notified of the first slide list.
        val callback = OnboardingPageCallback(this)
        vpContent.registerOnPageChangeCallback(callback)
        adapter.registerAdapterDataObserver(OnboardingDataObserver(this, view, callback))
        // x-items is required and its absence throws; x-skip defaults to an empty list and
        // x-hide-onskip to false.
        slides = arguments?.getParcelableArrayList<TutorialSlide>("x-items")
            ?: throw IllegalStateException("x-items are required")
        onSkip = arguments?.getParcelableArrayList<TutorialSlide>("x-skip")
            ?: emptyList()
        hideOnSkip = arguments?.getBoolean("x-hide-onskip", false) ?: false
        adapter.setSlides(slides)
        // Runs on each view creation, so a recreated view reports the tutorial as shown again.
        analytics.onShown()
        vpContent.adapter = adapter
    }

    /**
     * Values that aren't one of the three actions are ignored. A Skip with an empty x-skip list
     * leaves the pager with no slides.
     */
    internal fun handleAction(action: Any) {
        if (action is TutorialSlide.Action.Skip) {
            if (hideOnSkip) {
                dialog?.dismiss()
            } else {
                currentPage = vpContent.currentItem
                adapter.setSlides(onSkip)
            }
        } else if (action is TutorialSlide.Action.Back) {
            adapter.setSlides(slides)
            vpContent.setCurrentItem(currentPage, false)
        } else if (action is TutorialSlide.Action.Next) {
            dialog?.dismiss()
            if (!hideOnSkip) listener?.onOnboardingFinished()
            // Runs on every Next, even when hideOnSkip keeps the listener from being notified.
            analytics.onFinished()
        }
    }

}
