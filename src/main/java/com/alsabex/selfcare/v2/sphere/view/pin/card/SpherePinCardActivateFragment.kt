/*
 * Runs the card PIN activation screen, in which the user types a new PIN, types it again, and then
 * the card is activated. The screen's label, saved PIN and navigation all follow the view model's
 * PinState. Wrong re-entries go back to the first step. After activation it opens a follow-up
 * screen, and when that screen reports success, this screen passes the result back to its own
 * target fragment and closes.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import toast.ToastHelper
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.PinViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.kddi.kdla.jp.R
import jalvanix.ActivationTracker
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpherePinCardActivateFragment : SpherePinBaseFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    object Factory {
        @JvmStatic
        fun newInstance(bundle: Bundle?): SpherePinCardActivateFragment {
            val fragment = SpherePinCardActivateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val cardViewModel: SpherePinCardActivateViewModel by viewModel()
    var navigator: FragmentFactory? = null

    private val pinManager: ActivationTracker by inject()

    /**
     * The card comes from the "x-card" argument and throws if that argument is missing. It is
     * first read when the NewPin state is observed, so the fragment must be created with that
     * argument.
     */
    private val mCard: Card by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<Card>("x-card") ?: throw IllegalStateException("Card must not be null!")
    }

    override fun getScreenTag(): String = "SpherePinCardActivateFragment"

    override fun getViewModel(): SpherePinCardActivateViewModel = cardViewModel

    override fun getInitialMessage(): String = ""

    override val pinViewModel: PinViewModel<*>
        get() = cardViewModel

    override fun getStoredPin(): String? = null

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        pinManager.trackViewSetCardPin()

        // LiveData hands the current value to a new observer, so the initial NewPin state runs at
        // once. This fills the view model's mCard before any activation request can read that
        // lateinit field.
        cardViewModel.state.observe(this) {
            when (it) {
                is SpherePinCardActivateViewModel.PinState.NewPin -> {
                    cardViewModel.labelRes.value = R.string.sphere_activate_card_new_pin_label
                    // Resetting savedPin to a non-null value keeps isPinAcceptable from refusing
                    // every PIN in the first step.
                    cardViewModel.savedPin = ""
                    cardViewModel.mCard = mCard
                }
                is SpherePinCardActivateViewModel.PinState.ReenterPin -> {
                    cardViewModel.labelRes.value = R.string.sphere_activate_card_reenter_pin_label
                    cardViewModel.savedPin = it.pin
                    showKeyboard()
                }
                is SpherePinCardActivateViewModel.PinState.CardActivated -> {
                    // The follow-up screen gets this fragment as its target with request code 100,
                    // which onActivityResult matches. If the host is not a FragmentFactory,
                    // navigator is null and nothing opens.
                    navigator?.openScreen(12009, false, Bundle())?.apply {
                        setTargetFragment(this@SpherePinCardActivateFragment, 100)
                    }
                }
            }
        }
    }

    /**
     * Nothing happens in the first step. A mismatch during re-entry drops back to NewPin, which
     * clears the saved PIN and restores the label through the observer, and the user sees a toast.
     */
    override fun doInvalidPinNavigation() {
        if (cardViewModel.state.value is SpherePinCardActivateViewModel.PinState.NewPin) {
            // Same state
        } else if (cardViewModel.state.value is SpherePinCardActivateViewModel.PinState.ReenterPin) {
            cardViewModel.state.value = SpherePinCardActivateViewModel.PinState.NewPin
            activity?.let { ToastHelper.showToast(R.string.sphere_create_pin_reenter_title_invalid, it) }
        }
    }

    override fun doValidPinNavigation() {
        cardViewModel.refresh(true)
    }

    /**
     * Only request 100 with RESULT_OK passes success upward, with an empty Intent, and pops this
     * screen. All other results go to the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
            activity?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentFactory
    }
}
