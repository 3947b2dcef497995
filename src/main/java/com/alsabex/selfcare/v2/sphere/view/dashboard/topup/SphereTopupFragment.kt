/*
 * Hosts the top-up flow. It reads the card type from its arguments and records a top-up view, then
 * observes the view model's state. For each of input, processing, failure and success it swaps the
 * child fragment and arc title. On success it also notifies its target fragment with RESULT_OK.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import jalvanix.CardTopupTracker

class SphereTopupFragment : SphereArcedMVVMFragment(), TopupCardProvider {
    private val topupViewModel by viewModel<SphereTopupViewModel>()
    /**
     * Null until bindContent runs, and stays null when no "x-cardtype" argument is given.
     */
    override var cardType: CardType? = null
    /**
     * Resolved lazily through Koin on first access and exposed to callers as cardDisplay.
     */
    private val handler by inject<CardTopupTracker>()

    override fun getInitialMessage(): String = ""

    override fun getContentLayoutRes(): Int = 0

    override fun getScreenTag(): String = SphereTopupFragment::class.java.simpleName

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        applyArcColor(ArcColor.BLUE)
        // Any value other than the physical type's value maps to VIRTUAL, so an unknown string
        // counts as virtual. An absent argument gives null, and nothing is tracked.
        cardType = arguments?.getString("x-cardtype")?.let { cardTypeStr ->
            val ct = if (cardTypeStr == Card.Type.PHYSICAL.value) CardType.PHYSICAL else CardType.VIRTUAL
            ct?.also {
                cardDisplay.trackViewTopup(it)
            }
        }
        with(topupViewModel) {
            // This runs on every view creation, so returning to the fragment also marks the visit
            // as not first.
            isFirstVisit.value = false
            refresh(false)
            // The fragment's view is the lifecycle owner, so updates stop while it is not started.
            state.observe(viewLifecycleOwner) {
                when (it) {
                    is SphereTopupViewModel.ViewState.InputState -> {
                        setArcTitleRes(R.string.sphere_topup_enter_title)
                        setConfettiVisible(false)
                        // Each state replaces whatever child sits in flContainer. Failure and
                        // success share the same status fragment and tag.
                        childFragmentManager.commit {
                            replace(R.id.flContainer, SphereTopupStartFragment(), "SphTopupStartFrag")
                        }
                    }
                    is SphereTopupViewModel.ViewState.ProcessingState -> {
                        setArcTitleRes(R.string.sphere_topup_loading_title)
                        setConfettiVisible(false)
                        childFragmentManager.commit {
                            replace(R.id.flContainer, SphereTopupLoadingFragment(), "SphTopupLoading")
                        }
                    }
                    is SphereTopupViewModel.ViewState.FailedState -> {
                        setArcTitleRes(R.string.sphere_topup_fail_title)
                        setConfettiVisible(false)
                        childFragmentManager.commit {
                            replace(R.id.flContainer, SphereTopupStatusFragment(), "SphTopupStatus")
                        }
                    }
                    is SphereTopupViewModel.ViewState.SuccessState -> {
                        // Success is reported to the target fragment before the status screen is
                        // shown; with no target set, this call is skipped.
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                        setArcTitleRes(R.string.sphere_topup_success_title)
                        setConfettiVisible(true)
                        childFragmentManager.commit {
                            replace(R.id.flContainer, SphereTopupStatusFragment(), "SphTopupStatus")
                        }
                    }
                }
            }
        }
    }

    override fun navigateBack() {
        // Pops the activity-level back stack, not the child manager used for the step fragments.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun getViewModel(): BaseViewModel<*> = topupViewModel

    override val cardDisplay: CardTopupTracker
        get() = handler
}
